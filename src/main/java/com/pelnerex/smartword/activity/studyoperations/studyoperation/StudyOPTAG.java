/*
 * A deprecated holder of the log tag that StudyOP and StudyOPRuleDriver use.
 */
package com.pelnerex.smartword.activity.studyoperations.studyoperation;

@Deprecated
public class StudyOPTAG {

    public static final String TAG = "LS_WORDStudyOPTAG";

}
