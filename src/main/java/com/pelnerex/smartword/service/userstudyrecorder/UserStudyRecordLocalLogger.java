/*
 * Buffers study records on a single background thread and appends them to per-user text files in a
 * shared root directory. Each log call captures the current user id and is dropped when there is
 * none. Records collect in memory until ten are held or onExit is called; they are then grouped by
 * user id and each group is appended to that user's current file. A file is reused while its name
 * is uid_seconds.txt, its seconds fall in the current logging day and its size is at most
 * 1,000,000 bytes; otherwise a new file is created. The cache and the current-file choice are
 * touched only from the executor thread.
 */
package com.pelnerex.smartword.service.userstudyrecorder;

import android.text.TextUtils;

import com.pelnerex.core.util.DS;
import com.pelnerex.core.util.formate.TimeUtil;
import com.pelnerex.core.util.locallog.FileUtils;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.model.UserSingleton;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
* 用户学习记录本地日志记录器
* 缓存策略：缓存达到指定条数时回写
* */
public class UserStudyRecordLocalLogger {

    /**
     * Hour at which a logging day begins, passed to TimeUtil.getDayBeginStamps to decide whether a
     * file still belongs to today.
     */
    public static final int DAYS_BEGIN_IN_HOUR = 4;
    /**
     * A flush happens when this many records are buffered; fewer records stay in memory until
     * onExit.
     */
    private static final int LOG_CACHE_SIZE = 10;
    /**
     * Size limit in bytes; a file at exactly this size is still reused and is rejected only once
     * larger, so one flush can push it past the limit.
     */
    private static final int LOG_FILE_MAX_SIZE = 1000 * 1000;//1M

    /**
     * Sorts files by ascending modification time and never returns 0, so after sorting the last
     * element is the most recently modified.
     */
    private Comparator<File> newerFileComparator = new Comparator<File>() {
        @Override
        public int compare(File f1, File f2) {
            if (f1.lastModified() < f2.lastModified()) {
                return -1;
            }
            return 1;
        }
    };

    /**
     * Holder idiom: the instance, with its directory and executor, is created on the first call,
     * and class initialization makes that construction happen once.
     */
    public static UserStudyRecordLocalLogger getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final UserStudyRecordLocalLogger INSTANCE = new UserStudyRecordLocalLogger();
    }

    private File rootDir;
    private File currentLogFile;
    private ArrayList<RecordModel> logCache;//缓存的日志,避免频繁写磁盘
    private ExecutorService logThreadExecutor; //单独处理记日志操作的线程池


    /**
     * The user id is read on the caller's thread, so the record belongs to whoever is logged in
     * when log is called, not when the flush happens.
     */
    public void log(String recordType, List<String> contentList) {
        String uid = UserSingleton.getInstance().getUserId();
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        // contentList is passed on without a copy and modified later on the executor thread by
        // RecordModel, so callers must hand over a mutable list they no longer use.
        startLogTask(recordType, contentList, uid);
    }

    public void log(String recordType, String... contentArray) {
        // The varargs are wrapped in an ArrayList because RecordModel inserts at index 0, which
        // the fixed-size Arrays.asList view would reject.
        log(recordType, new ArrayList<>(Arrays.asList(contentArray)));
    }

    public void onExit() {
        // The flush is queued behind all pending log tasks on the same single thread, so records
        // logged before onExit are included.
        logThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                writeLogCacheToFile();
            }
        });
    }

    /**
     * Package-private accessor that the uploader uses to scan for finished files.
     */
    File getRootDir() {
        return rootDir;
    }

    private UserStudyRecordLocalLogger() {
        initRootDir();
        initData();
    }

    private void initRootDir() {
        rootDir = new File(PathUtil.getRootDir(GSApplication.getContext()));
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
    }

    private void initData() {
        logCache = new ArrayList<>();
        // A single worker thread serializes all access to the cache and files, so logCache and
        // currentLogFile need no locking.
        logThreadExecutor = Executors.newSingleThreadExecutor();
    }

    private void startLogTask(final String recordType, final List<String> contentList, final String uid) {
        logThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                logCache.add(new RecordModel(recordType, contentList, uid));

                // The task that adds the tenth record writes all ten on the same thread; e.g. nine
                // records stay buffered until the next one arrives.
                if (logCache.size() >= LOG_CACHE_SIZE) {
                    writeLogCacheToFile();
                }
            }
        });
    }

    //将缓存的log写入到文件
    private void writeLogCacheToFile() {
        // Records are grouped by uid so that each user's records, in arrival order, go to that
        // user's file in one write.
        HashMap<String, ArrayList<RecordModel>> uidOfCacheLists = new HashMap<>();
        for (RecordModel cache : logCache) {
            ArrayList<RecordModel> list = uidOfCacheLists.get(cache.getUid());
            if (list == null) {
                list = new ArrayList<>();
                list.add(cache);
                uidOfCacheLists.put(cache.getUid(), list);
            } else {
                list.add(cache);
            }
        }

        for (Map.Entry<String, ArrayList<RecordModel>> each : uidOfCacheLists.entrySet()) {
            StringBuilder finalLog = new StringBuilder();
            ArrayList<RecordModel> value = each.getValue();

            for (RecordModel record : value) {
                finalLog.append(record.getRecord());
            }

            FileUtils.writeToFile(finalLog.toString(), getCurrentLogFilePath(each.getKey()));
        }

        // The cache is cleared only after every group has been handed to the writer.
        logCache.clear();
    }

    //1M进行一次切割
    private String getCurrentLogFilePath(final String uid) {
        // One timestamp serves both the cached-file check and the directory scan, so the two agree
        // on which day it is.
        final long currentStamps = getCurrentStamps();

        // Fast path: the last used file is reused if it still matches this uid, today and the size
        // limit; when one flush holds several uids, this choice switches between users.
        if (isLogFileValid(uid, currentStamps, currentLogFile)) {
            return currentLogFile.getAbsolutePath();
        }

        // Otherwise the root directory is scanned for any valid file of this uid, e.g. after a
        // restart, when currentLogFile is null.
        File[] files = rootDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return isLogFileValid(uid, currentStamps, file);
            }
        });

        if (files == null || files.length == 0) {
            currentLogFile = createNewLogFile(uid, currentStamps);
            return currentLogFile.getAbsolutePath();

        } else {
            // The most recently modified valid file is chosen, so appends continue in the file
            // written last.
            List<File> target = Arrays.asList(files);
            Collections.sort(target, newerFileComparator);
            currentLogFile = target.get(target.size() - 1);
            return currentLogFile.getAbsolutePath();
        }
    }

    private File createNewLogFile(String uid, long currentStamps) {
        // Name format uid_seconds.txt, which isLogFileValid and the uploader parse by splitting on
        // '_' and then '.'.
        return FileUtils.createFile(rootDir + File.separator + uid + "_" + currentStamps + ".txt");
    }

    //规则uid_time.txt
    private boolean isLogFileValid(String uid, long currentStamps, File file) {
        if (file == null) {
            return false;
        }

        // e.g. 42_1000.txt splits into [42, 1000.txt] and then [1000, txt]; names that lack either
        // separator are rejected.
        ArrayList<String> nameWithTxt = DS.toStringList(file.getName(), "_");
        if (nameWithTxt.size() < 2) {
            return false;
        }

        String userId = nameWithTxt.get(0);
        if (!uid.equals(userId)) {
            return false;
        }

        ArrayList<String> nameWithPoint = DS.toStringList(nameWithTxt.get(1), ".");
        if (nameWithPoint.size() < 2) {
            return false;
        }

        long stamps = DS.toLong(nameWithPoint.get(0));
        // Files stamped before today's begin are no longer appended to, which leaves them for the
        // uploader; with today's begin B, stamp B-1 is rejected and B is accepted.
        if (stamps < getTodayBeginStamp(currentStamps)) {
            return false;
        }

        return file.length() <= LOG_FILE_MAX_SIZE;
    }

    //今日开始时间戳（秒），每天从DAYS_BEGIN_IN_HOUR点开始
    private long getTodayBeginStamp(long currentStamps) {
        // Seconds are converted to milliseconds for TimeUtil, and the result is converted back to
        // seconds.
        return TimeUtil.getDayBeginStamps(currentStamps * 1000, DAYS_BEGIN_IN_HOUR) / 1000;
    }

    private long getCurrentStamps() {
        return ServerClock.getTime() / 1000;
    }
}
