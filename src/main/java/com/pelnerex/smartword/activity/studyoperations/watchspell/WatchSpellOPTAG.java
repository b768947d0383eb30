/*
 * Log tag string: a shared prefix joined with a class-specific suffix.
 */
package com.pelnerex.smartword.activity.studyoperations.watchspell;

@Deprecated
public class WatchSpellOPTAG {
    public final static String TAG = "LS_WORD" + "WatchSpellOPTAG";
}
