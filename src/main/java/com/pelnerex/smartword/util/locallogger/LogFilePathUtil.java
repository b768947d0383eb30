/*
 * Builds the log directory path by appending a separator and the SMART_WORD_LOG segment to the
 * app's private root directory.
 */
package com.pelnerex.smartword.util.locallogger;

import android.content.Context;

import com.pelnerex.smartword.util.file.AppPrivateFilePathUtil;

import java.io.File;

public class LogFilePathUtil {

    private static final String LOG = File.separator + "SMART_WORD_LOG";

    public static String getRootDir(Context context) {
        return AppPrivateFilePathUtil.getRootDir(context) + LOG;
    }



}
