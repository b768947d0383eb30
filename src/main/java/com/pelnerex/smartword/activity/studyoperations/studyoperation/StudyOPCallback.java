/*
 * A deprecated callback with a single no-argument hook, onAfterDo.
 */
package com.pelnerex.smartword.activity.studyoperations.studyoperation;

@Deprecated
public interface StudyOPCallback {

    void onAfterDo();

}
