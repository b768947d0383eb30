/*
 * Static file helpers for picking the newest files of a directory, writing bytes, creating files
 * or directories with their parents, reading UTF-8 lines, walking a tree, joining files, and
 * measuring and formatting sizes. Most methods catch IOException, print it and return a fallback
 * such as false, 0 or the lines read so far. writeBytes relies on createFiles, which relies on
 * createParentDirs, and the String version of mergeFiles turns paths into Files for the File
 * version.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelnerex.core.util.DS;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileUtil {
    public interface FileOperator {
        void operate(File file);
    }

    /**
     * Only regular files directly inside dstDir are taken, with no recursion. The result is newest
     * first and is a subList view of the sorted list, so changes to it show in that list.
     */
    public static
    List<File>
    getLatestFiles(Context context, String dstDir, int maxCount) {
        File dirFile = new File(dstDir);

        List<File> list = new ArrayList<>();

        if (dirFile.exists() && dirFile.isDirectory()) {
            for (File file : dirFile.listFiles()) {
                if (file.isFile()) {
                    list.add(file);
                }
            }
        }

        if (list.isEmpty()) {
            return list;
        }

        // 修改时间降序排列
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                long l = lhs.lastModified();
                long r = rhs.lastModified();
                // Comparing the values instead of subtracting them avoids overflow when a long
                // difference is cast to int.
                return l > r ? -1 : (l < r ? 1 : 0);
            }
        });

        // Example: ten files with maxCount 3 give the three newest; a maxCount above the file
        // count returns all of them.
        return list.subList(0, Math.min(list.size(), maxCount));
    }

    /**
     * Creates the file and its parents when missing, then appends or overwrites according to
     * append. The File is returned whether or not the write succeeded; failures are only printed.
     */
    public static File writeBytes(byte[] bytes, String path, boolean append) {
        File file = new File(path);
        FileOutputStream fos = null;

        try {
            if (!file.exists()) {
                createFiles(file, false);
            }

            fos = new FileOutputStream(file, append);
            fos.write(bytes);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    public static boolean
    createFiles(String filePath) {
        // A trailing separator means a directory: "logs/" is made with mkdirs, while "logs/a.txt"
        // gets its parent directories and an empty file.
        return createFiles(new File(filePath), isDir(filePath));
    }

    /*
    使用默认方法创建一个空文件（内容为空）
     */
    public static boolean
    createFiles(
            File file,
            boolean isDir) {
        // A path that already exists returns true at once, whatever its type.
        if (!file.exists()) {
            String filePath = file.getAbsolutePath();
            try {
                if (!isDir) {
                    // Parents are made first because createNewFile throws IOException when the
                    // parent directory is missing.
                    if (!createParentDirs(filePath)) {
                        return false;
                    }
                    if (!file.createNewFile()) {
                        return false;
                    }
                } else {
                    if (!file.mkdirs()) {
                        return false;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    private static boolean
    isDir(String path) {
        return path.endsWith(File.separator);
    }

    private static boolean
    createParentDirs(String filePath) {
        ArrayList<String> split = DS.toStringList(filePath, File.separator);
        if (split.size() < 2) {
            // Returning false here makes createFiles report failure before any file is created.
            return false;
        }

        String parentDirs = DS.listToString(split, true, File.separator, 0, split.size() - 1);
        File parentDirsFile = new File(parentDirs);
        if (parentDirsFile.exists()) {
            return true;
        }

        return parentDirsFile.mkdirs();
    }

    public static List<String>
    getLines(File file) {
        List<String> lines = new ArrayList<>();

        BufferedReader reader = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // Decodes as UTF-8, and readLine strips line endings; after an IOException the lines
            // read so far are still returned.
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

            String line = null;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the reader also closes in, so the later close on the stream has nothing left
            // to release.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return lines;
    }

    public static void
    traverse(File dir, FileOperator fileOp) {
        // Walks the tree depth first; fileOp gets every non-directory, and directories are only
        // descended into. dir must be a directory, because listFiles returns null for a plain file
        // and the loop would then throw NullPointerException.
        if (!dir.exists()) {
            return;
        }

        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                traverse(file, fileOp);
            } else {
                fileOp.operate(file);
            }
        }
    }

    public static boolean
    mergeFiles(String[] files, String dst, boolean deleteOldFile) {
        if (files == null || files.length < 1 || TextUtils.isEmpty(dst)) {
            return false;
        } else if (files.length == 1) {
            return new File(files[0]).renameTo(new File(dst));
        }

        File[] inputFiles = new File[files.length];

        for (int i = 0;i < files.length; i++) {
            inputFiles[i] = new File(files[i]);
        }

        return mergeFiles(inputFiles, new File(dst), deleteOldFile);
    }

    public static boolean
    mergeFiles(File[] files, File dstFile, boolean deleteOldFile) {
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        boolean success = true;
        try {
            // dst is opened in append mode, so bytes already in it stay ahead of the merged files.
            outChannel = new FileOutputStream(dstFile, true).getChannel();

            for (File file : files) {
                // Missing inputs and directories are skipped without failing the merge.
                if (file.exists() && file.isFile()) {
                    inChannel = new FileInputStream(file).getChannel();
                    // Each file is written at the current end of dst; starting from an empty dst,
                    // inputs of 10 and 20 bytes put the third input at offset 30.
                    long p = outChannel.size();
                    outChannel.transferFrom(inChannel, p, inChannel.size());
                    inChannel.close();
                    // Clearing inChannel after closing it keeps the finally block from closing it
                    // a second time.
                    inChannel = null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (outChannel != null) {
                try {
                    outChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inChannel != null) {
                try {
                    inChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Old files are deleted only after a successful merge, including inputs that were skipped
        // as missing.
        if (success && deleteOldFile) {
            for (File file : files) {
                file.delete();
            }
        }

        return success;
    }

    public static long
    getFileSize(File file) {
        FileInputStream fis = null;
        long size = 0L;
        try {
            // A missing file logs an error and returns 0; otherwise the size is whatever
            // available() reports for a freshly opened stream.
            if (file.exists()) {
                fis = new FileInputStream(file);
                size = fis.available();
            } else {
                Log.e("FilePersistence", file.getAbsolutePath() + "文件不存在!");
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return size;
    }

    private static long
    getFileSizes(File file) {
        // Adds up the sizes of all files under the directory recursively; listFiles returns null
        // when file is not a directory.
        File[] childrens = file.listFiles();
        long size = 0;
        for (File f : childrens) {
            if (f.isDirectory()) {
                size += getFileSizes(f);
            } else {
                size += getFileSize(f);
            }
        }
        return size;
    }

    public static String
    formatFileSize(long fileS) {
        // "#.00" always prints two decimals, so 512 gives "512.00B" and 1536 gives "1.50KB"; the
        // unit steps are 1024, 1024² and 1024³.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString;
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }
}
