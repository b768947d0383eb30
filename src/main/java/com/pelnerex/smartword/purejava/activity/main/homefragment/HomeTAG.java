/*
 * Holds the log tag shared by home-screen logging, such as the fragment factory.
 */
package com.pelnerex.smartword.purejava.activity.main.homefragment;

public class HomeTAG {
    public static final String TAG = "LS_WORDHomeTAG";
}
