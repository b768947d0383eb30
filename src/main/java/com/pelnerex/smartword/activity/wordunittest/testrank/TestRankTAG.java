/*
 * Holds the log tag used by the rank screen's presenter and activity.
 */
package com.pelnerex.smartword.activity.wordunittest.testrank;

public class TestRankTAG
{
    public static final String TAG = "LS_WORDTestRankTAG";
}
