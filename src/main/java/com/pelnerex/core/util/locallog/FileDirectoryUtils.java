/*
 * Builds the local log directory path by appending a relative path to a root. The root is the
 * external storage directory when it is mounted, or the app cache directory otherwise.
 */
package com.pelnerex.core.util.locallog;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileDirectoryUtils {

    private static final String GSZX_BASE_DIR = File.separator + "gszx";

    public static final String MODEL_FEED = File.separator + "locallog";

    /**
     * The relative path is concatenated straight onto the root, so a replacement should begin with
     * a separator; with a root of /sdcard the default gives /sdcard/gszx/locallog.
     */
    private static String logDirRelativePath = GSZX_BASE_DIR + MODEL_FEED;

    /**
     * 获取日志文件绝对路径
     */
    public static String getLocalLogDir(Context context) {
        return getRootDir(context) + logDirRelativePath;
    }

    public static void setLogDirRelativePath(String logPath) {
        // Null or empty input keeps the current path, which is why initLogDir(Context) can pass
        // null and still get a path.
        if (TextUtils.isEmpty(logPath)) {
            return;
        }
        logDirRelativePath = logPath;
    }

    public static String getRootDir(Context context) {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            File sdDir = Environment.getExternalStorageDirectory();
            return sdDir.getPath();
        }
        return context.getCacheDir().getAbsolutePath();
    }
}
