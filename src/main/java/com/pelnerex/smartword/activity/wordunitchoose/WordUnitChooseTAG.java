/*
 * Holds the log tag string that the unit list lifecycle loader logs under.
 */
package com.pelnerex.smartword.activity.wordunitchoose;

public class WordUnitChooseTAG {

    public static final String TAG = "LS_WORDWordUnitChooseTAG";
}
