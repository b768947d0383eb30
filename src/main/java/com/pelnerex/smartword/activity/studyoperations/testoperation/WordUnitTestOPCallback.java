/*
 * Single-method callback; the rule driver takes an implementation in its constructor and keeps it.
 */
package com.pelnerex.smartword.activity.studyoperations.testoperation;

@Deprecated
public interface WordUnitTestOPCallback {
    void onAfterDo();
}
