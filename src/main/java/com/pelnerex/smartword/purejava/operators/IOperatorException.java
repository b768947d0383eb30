/*
 * A check that returns true when its blocking condition currently holds.
 */
package com.pelnerex.smartword.purejava.operators;

public interface IOperatorException {
    boolean occurException();
}
