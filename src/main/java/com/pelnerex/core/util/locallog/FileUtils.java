/*
 * File helpers for the local log: recursive delete, create with parent directories, append a
 * string, and read lines. delete and createFile both lock FileUtils.class, so they never run at
 * the same time.
 */
package com.pelnerex.core.util.locallog;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FileUtils {

    public static boolean delete(File file) {
        synchronized( FileUtils.class ) {
            if (file != null) {
                if (file.isDirectory()) {
                    File[] childs = file.listFiles();
                    if (childs != null) {
                        for (int i = 0; i < childs.length; ++i) {
                            // Stops at the first child that cannot be removed and returns false,
                            // leaving the remaining children and the directory in place.
                            if (!delete(childs[i])) {
                                return false;
                            }
                        }
                    }
                }
                // A file that no longer exists counts as deleted; a null argument also returns
                // true below.
                return !file.exists() || file.delete();
            }

            return true;
        }
    }

    public static synchronized File createFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // An existing file is returned as is, without truncation. A path that names a directory
        // falls through and ends in null because createNewFile fails.
        if (file.isFile()) {
            return file;
        }
        File pf = file.getParentFile();
        // A bare file name has no parent directory and so yields null.
        if (pf != null && (pf.isDirectory() || pf.mkdirs())) {
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void writeToFile(String context, String path) {
        FileWriter fos = null;
        try {
            // The true flag opens the file in append mode, and FileWriter uses the platform
            // default charset; every error is printed and ignored.
            fos = new FileWriter(path, true);
            fos.write(context);
            fos.flush();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    fos = null;
                }
            }
        }
    }

    public static ArrayList<String> fileToStringListWithException(File file) throws IOException {
        FileInputStream fIn = new FileInputStream(file);
        BufferedReader reader = new BufferedReader(new InputStreamReader(fIn,"UTF-8"));
        ArrayList<String> dataStr = new ArrayList<String>();
        String line = null;
        // The file is decoded as UTF-8, and readLine strips the line terminators.
        while ((line = reader.readLine()) != null) {
            dataStr.add(line);
        }
        reader.close();
        return dataStr;
    }

    public static ArrayList<String> fileToStringList(File file) {
        ArrayList<String> dataStr = new ArrayList<>();
        try {
            // On any IOException, including a missing file, the result is the empty list created
            // above.
            dataStr = fileToStringListWithException(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dataStr;
    }
}
