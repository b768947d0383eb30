/*
 * A deprecated holder of a log tag, equal in value to StudyOPTAG.TAG.
 */
package com.pelnerex.smartword.activity.studyoperations.listenerspell;

@Deprecated
public class ListenerSpellOPTAG {

    public static final String TAG = "LS_WORDStudyOPTAG";

}
