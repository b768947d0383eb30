/*
 * Base type for the study-flow states: each shares one context and acts when the context calls
 * prepareOP.
 */
package com.pelnerex.smartword.operators.operator.study.state;

public abstract class BaseStudyOPState {
    protected final StudyOPContext studyOPContext;

    public BaseStudyOPState(StudyOPContext studyOPContext) {
        this.studyOPContext = studyOPContext;
    }

    /**
     * Package-private entry hook the context calls on a transition; some callers pass null, so
     * implementations may ignore the argument.
     */
    abstract void prepareOP(StudyOPStateEntryParam param);
}
