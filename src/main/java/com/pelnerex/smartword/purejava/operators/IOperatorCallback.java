/*
 * Notification hook that OperatorDriver calls right after an operator finishes executing.
 */
package com.pelnerex.smartword.purejava.operators;

public interface IOperatorCallback {
    void onAfterDo();
}
