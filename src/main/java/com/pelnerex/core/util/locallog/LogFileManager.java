/*
 * Rotates log files in one directory. Writes go to a current file until it reaches
 * LOG_FILE_MAX_SIZE bytes. getNewLogFile then either reuses today's newest file or creates one
 * named Log plus a minute-precision server-clock timestamp plus .txt. getUpdateFileList hands out
 * every log file except the newest.
 */
package com.pelnerex.core.util.locallog;

import com.pelnerex.core.crashcatcher.SendMailUtil;
import com.pelnerex.core.helper.serverclock.ServerClock;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class LogFileManager {
    private static final int LOG_FILE_MAX_SIZE = 1000000;
    private static final int LOG_FILES_MAX_NUM = 50;
    private static final SimpleDateFormat LOG_FILE_DATE_FORMAT = new SimpleDateFormat(
            "yyyy年MM月dd日HH时mm分");
    private static final SimpleDateFormat LOG_FILE_DATE_FILTER_FORMAT = new SimpleDateFormat(
            "yyyy年MM月dd日");
    private String mLogFileDir = null;
    private File mCurrentLogFile;

    private FileFilter fileFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            // Lowercasing makes the match case-insensitive, so the "Log" prefix from
            // createNewLogFile is accepted.
            String fileName = file.getName().toLowerCase();
            return fileName.startsWith("log") && fileName.endsWith(".txt");
        }
    };

    private class FileComparator implements Comparator<File> {

        @Override
        public int compare(File lhs, File rhs) {
            // Orders files oldest first by modification time; equal times compare as 0.
            if (lhs.lastModified() < rhs.lastModified()) {
                return -1;
            } else if (lhs.lastModified() > rhs.lastModified()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    LogFileManager(String fileDir) {
        mLogFileDir = fileDir;
    }

    // 会对外面暴露，日志线程中
    public void writeLogToFile(String log) {
        // Size is checked before each write, so a file can grow past 1,000,000 bytes by one batch
        // before rotation.
        if (mCurrentLogFile == null || mCurrentLogFile.length() >= LOG_FILE_MAX_SIZE) {
            mCurrentLogFile = this.getNewLogFile();
        }
        if (mCurrentLogFile == null) {
            // 新建文件失败，发邮件通知
            SendMailUtil.send(SendMailUtil.MailSendConfig.htDefaultConfig(), "创建记录文件的日志失败");
            return;
        } else {
            FileUtils.writeToFile(log, mCurrentLogFile.getPath());
        }

    }

    private File getNewLogFile() {
        File[] logFiles = new File(mLogFileDir).listFiles(fileFilter);

        if (logFiles == null || logFiles.length == 0) {
            return createNewLogFile();
        } else {
            List<File> sortedFiles = this.sortFiles(logFiles);
            // Only the oldest file is deleted per call, so 51 files become 50. The deleted file
            // stays in sortedFiles, but with more than 50 entries it is never the last one.
            if (logFiles.length > LOG_FILES_MAX_NUM) {
                File firstFile = sortedFiles.get(0);
                FileUtils.delete(firstFile);
            }
            File lastFile = sortedFiles.get(sortedFiles.size() - 1);
            // The day pattern is a prefix of the minute pattern, so a file made today by
            // createNewLogFile contains today's date string.
            if (lastFile.getName().contains(
                    LOG_FILE_DATE_FILTER_FORMAT.format(new Date(ServerClock
                            .getTime())))) {
                if (lastFile.length() < LOG_FILE_MAX_SIZE) {
                    return lastFile;
                } else {
                    return createNewLogFile();
                }
            } else {
                return createNewLogFile();
            }
        }
    }

    private File createNewLogFile() {
        String fileName = mLogFileDir + "/" + "Log"
                + LOG_FILE_DATE_FORMAT.format(new Date(ServerClock.getTime()))
                + ".txt";
        // createFile returns an existing file unchanged, so a second rotation within the same
        // minute gets the same file back.
        return FileUtils.createFile(fileName);
    }

    private List<File> sortFiles(File[] files) {
        // Arrays.asList is backed by the array, so sorting also reorders the caller's array.
        List<File> sortedFiles = Arrays.asList(files);
        Collections.sort(sortedFiles, new FileComparator());
        return sortedFiles;
    }

    public List<File> getUpdateFileList() {
        File[] logFiles = new File(mLogFileDir).listFiles(fileFilter);
        List<File> sortFile = sortFiles(logFiles);
        // The list is copied into an ArrayList because the fixed-size list from Arrays.asList does
        // not support remove.
        List<File> updateFile = new ArrayList<File>(sortFile);

        if (updateFile.size() > 0) {
            // Drops the most recently modified file, the one still being written; with no log
            // files the method returns null.
            updateFile.remove(updateFile.size() - 1);
        } else {
            return null;
        }

        return updateFile;
    }
}
