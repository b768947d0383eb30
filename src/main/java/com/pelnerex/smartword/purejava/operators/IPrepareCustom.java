/*
 * Continuation that a preparer calls with the value it gathered for the operator.
 */
package com.pelnerex.smartword.purejava.operators;

public interface IPrepareCustom<T> {
    void continueAfterPrepare(T t);
}
