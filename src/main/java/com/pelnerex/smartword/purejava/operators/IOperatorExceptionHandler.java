/*
 * Reacts to a check that fired; OperatorDriver calls it instead of the operator.
 */
package com.pelnerex.smartword.purejava.operators;

public interface IOperatorExceptionHandler {
    void handle();
}
