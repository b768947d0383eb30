/*
 * Defines the main action, which receives one value of type T.
 */
package com.pelnerex.smartword.purejava.operators;

public interface IOperator<T> {
    void execute(T t);
}
