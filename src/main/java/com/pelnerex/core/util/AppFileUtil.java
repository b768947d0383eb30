/*
 * Removes file trees depth first and writes bitmaps to file paths, reporting the outcome as a
 * boolean instead of throwing.
 */
package com.pelnerex.core.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Deleting folders and saving pictures.
 */
public final class AppFileUtil {
    private AppFileUtil() {
    }

    /**
     * Deletes a file, or a folder with everything in it.
     *
     * @return true when nothing is left at that path
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles is null for a plain file, so only folders recurse. A child that fails to
        // delete is not reported on its own, but it leaves its folder non-empty, so the folder's
        // delete returns false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * Saves the bitmap at path, as PNG when the name ends in .png and JPEG otherwise, making the
     * folders it needs.
     *
     * @param overwrite replace a file already at path; otherwise an existing file is kept
     * @return true when the picture is at path
     */
    public static boolean saveBmpToSdcard(Bitmap bitmap, String path, boolean overwrite) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        // An existing file counts as saved without being read or compared.
        if (file.exists() && !overwrite) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 affects only JPEG; PNG is lossless and ignores it. A parent folder that
            // could not be made shows up here as an IOException and gives false.
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
