/*
 * Deletes files in the app's public Temp directory that were last modified more than 24 hours
 * before the server clock's time, on a new background thread. clean hands the context to one
 * shared CleanTask. That task walks the directory with FileUtil.traverse and a fresh DeleteOldFile
 * operator, then reports completion through its callback.
 */
package com.pelnerex.smartword.util.file;

import android.content.Context;

import com.pelnerex.smartword.base.module.devfeature.fileviewer.FileUtil;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.util.retryutils.SoleParamTask;

import java.io.File;

public class TempDirCleaner {
    private static CleanTask cleanTask = new CleanTask();

    public static void clean(Context context) {
        cleanTask.start(context);
    }

    //清理24小时之前的文件
    private static class DeleteOldFile implements FileUtil.FileOperator {
        private static final long OLD_DURATION = 24 * 60 * 60 * 1000L;
        /**
         * Read once when the operator is built, so every file in one traversal is compared against
         * the same instant; 24 hours is 86,400,000 ms.
         */
        private long currentTime = ServerClock.getTime();

        @Override
        public void operate(File file) {
            if (currentTime - file.lastModified() > OLD_DURATION) {
                file.delete();
            }
        }
    }

    private static void clearOldTempDirFiles(Context context) {
        String tempDirPath = AppPublicFilePathUtil.getTempDirPath(context);
        File tempDir = new File(tempDirPath);
        FileUtil.traverse(tempDir, new DeleteOldFile());
    }

    private static class CleanTask extends SoleParamTask<Context> {
        @Override
        protected void run(final Context context, final Callback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    clearOldTempDirFiles(context);
                    callback.onFinish();
                }
            }).start();
        }
    }
}
