/*
 * Package-private helper that resolves the study-record root directory by delegating to
 * AppPublicFilePathUtil with the given Context; the local logger builds its root directory from
 * this path.
 */
package com.pelnerex.smartword.service.userstudyrecorder;

import android.content.Context;

import com.pelnerex.smartword.util.file.AppPublicFilePathUtil;

import java.io.File;

class PathUtil {

    private static final String USER_BEHAVIOR = File.separator + "USER_STUDY_RECORD";

    static String getRootDir(Context context) {
        return AppPublicFilePathUtil.getStudyRecordDirPath(context);
    }

}
