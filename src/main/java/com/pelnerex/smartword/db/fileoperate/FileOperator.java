/*
 * Moves files and directory trees and deletes them recursively, logging each failure and reporting
 * it through a boolean result. The public moveFile wraps paths in File objects and hands off to
 * the private one. That method merges a directory into the target child by child and moves single
 * files by rename. When the rename fails it copies the bytes and then deletes the source.
 * deleteFile walks the tree bottom-up, so a directory is already empty when its own delete runs.
 */
package com.pelnerex.smartword.db.fileoperate;

import com.saltedfishcaptain.flog.FLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 词库导入用的文件操作：移动（合并）文件或目录、递归删除。
 */
public class FileOperator {
    private static final String TAG = "FileOperator";

    /**
     * 把 from 移动到 to。
     * <p>
     * from 是目录时把其中的内容逐个合并进 to 目录（to 中已有的同名文件被覆盖，其它文件保留），
     * 移完后删除空的 from 目录；from 是文件时移动为 to 文件。先尝试重命名，跨存储分区重命名失败时改为复制后删除。
     * from 不存在时什么也不做。
     *
     * @return 全部移动成功返回 true
     */
    public static boolean moveFile(String from, String to) {
        return moveFile(new File(from), new File(to));
    }

    /**
     * 递归删除文件或目录（包括目录本身），不存在时什么也不做。
     *
     * @return 删除后文件已不存在返回 true
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Child results are ignored here; a child that stays behind makes the
                    // directory's own delete below fail, so the failure still shows in the return
                    // value.
                    deleteFile(child);
                }
            }
        }
        if (!file.delete()) {
            FLog.tag(TAG).singleLine().print("delete failed: " + file.getAbsolutePath());
            return false;
        }
        return true;
    }

    private static boolean moveFile(File from, File to) {
        if (!from.exists()) {
            FLog.tag(TAG).singleLine().print("nothing to move: " + from.getAbsolutePath());
            return true;
        }
        if (from.isDirectory()) {
            // A target that exists as a plain file makes mkdirs fail and stops the move.
            if (!to.isDirectory() && !to.mkdirs()) {
                FLog.tag(TAG).singleLine().print("mkdirs failed: " + to.getAbsolutePath());
                return false;
            }
            boolean success = true;
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) {
                    // &= keeps going after a failed child, so as many children as possible are
                    // moved while the failure is remembered.
                    success &= moveFile(child, new File(to, child.getName()));
                }
            }
            // only an emptied source folder is removed
            return success && from.delete();
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            FLog.tag(TAG).singleLine().print("mkdirs failed: " + parent.getAbsolutePath());
            return false;
        }
        // renameTo won't overwrite on every platform, so an existing target is removed first.
        if (to.exists() && !to.delete()) {
            FLog.tag(TAG).singleLine().print("cannot replace: " + to.getAbsolutePath());
            return false;
        }
        if (from.renameTo(to)) {
            return true;
        }
        try {
            copy(from, to);
        } catch (IOException e) {
            FLog.tag(TAG).singleLine().print("copy failed: " + from.getAbsolutePath() + " -> " + e);
            // Removes the partly written copy so no truncated file is left at the target.
            to.delete();
            return false;
        }
        // If the source can't be deleted, the copy stays at the target and the result is still
        // false.
        return from.delete();
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                // Closes out before in, and each stream is closed even when the other one fails.
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
