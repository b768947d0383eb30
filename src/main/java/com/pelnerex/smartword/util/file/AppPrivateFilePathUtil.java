/*
 * Gives the absolute path of the app's internal files directory, taken from Context.getFilesDir.
 */
package com.pelnerex.smartword.util.file;

import android.content.Context;

/**
 * 获取app的私有文件夹
 */
public class AppPrivateFilePathUtil {
    /**
     * @return 应用私有files目录的绝对路径
     */
    public static String getRootDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
