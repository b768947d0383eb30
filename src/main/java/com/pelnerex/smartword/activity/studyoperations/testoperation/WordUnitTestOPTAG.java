/*
 * Log tag constant; the driver passes it to LogUtil for its forced-review messages.
 */
package com.pelnerex.smartword.activity.studyoperations.testoperation;

@Deprecated
public class WordUnitTestOPTAG {
    public final static String TAG = "LS_WORD" + "StudyOPTAG";
}
