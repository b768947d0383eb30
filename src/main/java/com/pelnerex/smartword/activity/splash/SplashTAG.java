/*
 * Holds the log tag shared by the splash screen's classes.
 */
package com.pelnerex.smartword.activity.splash;

/**
 * 用途:闪屏界面tag
 */

public class SplashTAG {
    public static final String TAG = "LS_WORDSplashTAG";
}
