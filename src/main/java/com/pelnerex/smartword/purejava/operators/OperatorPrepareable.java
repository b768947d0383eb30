package com.pelnerex.smartword.purejava.operators;

/**
 * Gathers parameters and may call back later; continueAfterPrepare on the listener resumes the
 * flow.
 */
public interface OperatorPrepareable<T> {
    void prepare(IPrepareCustom<T> listener);
}
