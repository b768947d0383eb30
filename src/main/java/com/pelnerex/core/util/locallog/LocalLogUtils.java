/*
 * Appends timestamped log lines to files through a LogFileManager on one background thread.
 * initLogDir must run first, and until then writeLogToFile drops messages. Lines are buffered in a
 * queue and written in batches of CACHE_QUEUE_SIZE, and close() writes whatever is left.
 */
package com.pelnerex.core.util.locallog;

import android.content.Context;

import com.pelnerex.core.helper.serverclock.ServerClock;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalLogUtils {

    private static final SimpleDateFormat LOG_DATE_TIME_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * This one worker thread runs every appendLog and flushLogToFile, so the queue and the
     * manager's current file are touched only from that thread, in submission order.
     */
    private static ExecutorService sLogExecutor = Executors.newSingleThreadExecutor();

    private static LogFileManager sLogFileManager;
    private static boolean sLogEnable = true;

    //是否开启日志缓存模式
    private static boolean logFlushEnable = true;
    private final static int CACHE_QUEUE_SIZE = 10;
    /**
     * The queue never holds more than 10 entries: appendLog flushes as soon as the tenth is added,
     * so add never meets a full queue.
     */
    private static Queue<String> sMsgQueue = new ArrayBlockingQueue<>(CACHE_QUEUE_SIZE);

    @Deprecated
    public static void initLogDir(Context context) {
        // The setter ignores the null, so the current relative path is used, whether default or
        // previously set.
        FileDirectoryUtils.setLogDirRelativePath(null);
        String localLogDir = FileDirectoryUtils.getLocalLogDir(context);
        File file = new File(localLogDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        sLogFileManager = new LogFileManager(localLogDir);
    }

    /**
     * The parameter is a directory path, which is created if it is missing.
     */
    public static void initLogDir(String context) {
        File file = new File(context);
        if (!file.exists()) {
            file.mkdirs();
        }
        sLogFileManager = new LogFileManager(context);
    }


    public static void updateLogFiles(Context context) {
        if (sLogFileManager == null) {
            return;
        }
        List<File> files = sLogFileManager.getUpdateFileList();
        if (files == null || files.isEmpty()) {
            return;
        }
        for (File f : files) {
        }
    }

    public static void close(){
        if(sLogFileManager != null){
            // This flush is queued behind any pending appends, so lines submitted before close()
            // are written too.
            sLogExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    flushLogToFile();
                }
            });
        }
    }

    public static void writeLogToFile(final String log) {
        if (!sLogEnable) {
            return;
        }
        if (sLogFileManager == null) {
            return;
        }
        sLogExecutor.execute(new Runnable() {
            @Override
            public void run() {
                appendLog(log);
            }
        });
    }

    private static void appendLog(String log){
        String s = formatLog(log);
        if (logFlushEnable) {
            sMsgQueue.add(s);
            // With 9 lines queued, the tenth makes the size 10, and all ten are joined into a
            // single file write.
            if (sMsgQueue.size() >= CACHE_QUEUE_SIZE) {
                flushLogToFile();
            }
        } else {
            sLogFileManager.writeLogToFile(s);
        }
    }

    private static void flushLogToFile() {
        StringBuilder sb = new StringBuilder();
        for (String m : sMsgQueue) {
            sb.append(m);
        }
        sLogFileManager.writeLogToFile(sb.toString());
        sMsgQueue.clear();
    }

    private static String formatLog(String log) {
        // Each entry is the server-clock time to the millisecond, then " log_info: ", the message
        // and a newline, so joined batches keep one entry per line.
        return String.format("%s log_info: %s\n",
                LOG_DATE_TIME_FORMAT.format(new Date(ServerClock.getTime())),
                log);
    }
}
