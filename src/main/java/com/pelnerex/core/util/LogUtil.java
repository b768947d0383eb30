/*
 * Sends each message to Logcat at the chosen level and writes the same line to the local log
 * through LocalLogUtils. The one-argument overloads use the tag LS_WORD.
 */
package com.pelnerex.core.util;

import android.util.Log;

import com.pelnerex.core.util.locallog.LocalLogUtils;

/**
 * The app's log: android.util.Log at each level, with a default tag when none is given; every line
 * also goes to the local detail log file (once its folder is set, see LocalLogUtils).
 */
public final class LogUtil {
    private static final String DEFAULT_TAG = "LS_WORD";

    private LogUtil() {
    }

    public static void v(String msg) {
        v(DEFAULT_TAG, msg);
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into "null" for Logcat; the file line gets the same
        // text through string concatenation.
        Log.v(tag, String.valueOf(msg));
        toFile("V", tag, msg);
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        toFile("D", tag, msg);
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        toFile("I", tag, msg);
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        toFile("W", tag, msg);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        toFile("E", tag, msg);
    }

    private static void toFile(String level, String tag, String msg) {
        // File lines read as level, slash, tag, colon and message, for example "W/DS: not an int:
        // abc".
        LocalLogUtils.writeLogToFile(level + "/" + tag + ": " + msg);
    }
}
