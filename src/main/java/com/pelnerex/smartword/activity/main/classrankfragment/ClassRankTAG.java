/*
 * Holds the shared log tag used by the class-rank screen's log calls.
 */
package com.pelnerex.smartword.activity.main.classrankfragment;

public class ClassRankTAG {
    public static final String TAG = "LS_WORDClassRankTAG";
}
