/*
 * Holds the log tag string that MainGlobalVarManager passes to LogUtil.
 */
package com.pelnerex.smartword.activity.main;

public class MainTAG{

    public static final String TAG = "LS_WORDMainTAG";
}
