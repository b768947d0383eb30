/*
 * Stores one value per key as a file in a "persistence" folder under the app's files directory. A
 * value is kept either as serialized bytes through SerializeUtil or as UTF-8 JSON through Gson.
 * Every get and save takes its path from fileOf and its bytes through read or write. Those two
 * swallow I/O errors: a failed read gives null, and a failed write is dropped after printing a
 * stack trace. The size helpers work on any file or folder.
 */
package com.pelnerex.core.util.datapersistence;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.pelnerex.core.util.datapersistence.util.SerializeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Keeps objects in files under the app's files folder, one file per key: serialized, or as JSON.
 */
public final class FilePersistence {
    private static final String DIR = "persistence";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private FilePersistence() {
    }

    /**
     * Creates the folder on demand, so callers need no setup. '/' becomes '_' so a key never names
     * a subfolder, which means "a/b" and "a_b" share one file.
     */
    private static File fileOf(String key, Context context) {
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, key.replace('/', '_'));
    }

    @Nullable
    public static Serializable getBySerialize(String key, Context context) {
        byte[] data = read(fileOf(key, context));
        // Null when no file exists or the read failed; otherwise the bytes go to SerializeUtil and
        // the result is cast.
        return data == null ? null : (Serializable) SerializeUtil.getObjBySerializable(data);
    }

    /**
     * A null value removes the key.
     */
    public static void saveBySerialize(String key, Serializable value, Context context) {
        File file = fileOf(key, context);
        if (value == null) {
            file.delete();
            return;
        }
        write(file, SerializeUtil.toBytesBySerializable(value));
    }

    @Nullable
    public static <T> T getByGson(String key, Class<T> clazz, Context context) {
        byte[] data = read(fileOf(key, context));
        if (data == null) {
            return null;
        }
        try {
            // Also null when the JSON doesn't parse or doesn't fit the class, since Gson reports
            // parse errors as RuntimeExceptions.
            return new Gson().fromJson(new String(data, UTF8), clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void saveByGson(String key, Object value, Context context) {
        // A null value is written as the JSON text null, which getByGson reads back as null.
        // Unlike saveBySerialize, the file stays.
        write(fileOf(key, context), new Gson().toJson(value).getBytes(UTF8));
    }

    /**
     * The size of a file, or of everything in a folder.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Folders are summed recursively. listFiles gives null for an unreadable folder,
                // which counts as 0.
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * "512B", "1.50KB", "2.00MB", "1.00GB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            // Locale.CHINA fixes '.' as the decimal sign; 1536 gives "1.50KB" and 1048576 gives
            // "1.00MB".
            return String.format(Locale.CHINA, "%.2fKB", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fMB", size / (1024f * 1024));
        }
        return String.format(Locale.CHINA, "%.2fGB", size / (1024f * 1024 * 1024));
    }

    @Nullable
    private static byte[] read(File file) {
        if (!file.isFile()) {
            return null;
        }
        // The buffer is sized from the file length up front. The loop repeats because a read may
        // return fewer bytes than asked for, and it stops at the end of the stream.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int offset = 0;
            while (offset < data.length) {
                int n = in.read(data, offset, data.length - offset);
                if (n < 0) {
                    break;
                }
                offset += n;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void write(File file, byte[] data) {
        // Overwrites the whole file. A failure is printed and not passed to the caller.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
