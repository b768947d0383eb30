/*
 * Pairs one entry check (an IOperatorException) with the IOperatorExceptionHandler that reacts to
 * it, so that setting classes can collect pairs in a list and register them together.
 */
package com.pelnerex.smartword.operators.operator.study.studycheckentrysetting;

import com.pelnerex.smartword.purejava.operators.IOperatorException;
import com.pelnerex.smartword.purejava.operators.IOperatorExceptionHandler;

public class CheckEntry {
    public IOperatorException operatorException;
    public IOperatorExceptionHandler exceptionHandle;

    public CheckEntry(IOperatorException operatorException,
                      IOperatorExceptionHandler exceptionHandle) {
        this.operatorException = operatorException;
        this.exceptionHandle = exceptionHandle;
    }
}
