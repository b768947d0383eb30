/*
 * Stand-in for LeanCloud's AVFile (com.avos.avoscloud), written for this project; it is not the
 * vendor's code. There is no cloud here: saveInBackground copies the file, on a background thread,
 * into a local folder (Java system property "leancloud.dir", default java.io.tmpdir +
 * "/leancloud-files") under the given name, then calls the callback on the main thread.
 */
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** A file to store under a name. */
public class AVFile {
    /** Code of the AVException reported when the copy fails. */
    private static final int ERROR_IO = -1;
    /** Room under the usual 255-byte file name limit for the ".part" suffix. */
    private static final int MAX_NAME_BYTES = 240;

    private final String name;
    private final File source;

    private AVFile(String name, File source) {
        this.name = name;
        this.source = source;
    }

    /** @throws FileNotFoundException if file is null or is not an existing file */
    public static AVFile withFile(String name, File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException("no such file: " + file);
        }
        return new AVFile(name != null ? name : file.getName(), file);
    }

    /** Stores the file on a background thread; callback.done runs on the main thread. */
    public void saveInBackground(final SaveCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                AVException error = null;
                try {
                    copy(source, new File(storageDir(), safeName(name)));
                } catch (IOException | RuntimeException e) {
                    error = new AVException(ERROR_IO, "save failed: " + e.getMessage());
                }
                final AVException result = error;
                if (callback != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.done(result);
                        }
                    });
                }
            }
        }, "AVFile-save");
        worker.start();
    }

    private static File storageDir() throws IOException {
        String dir = System.getProperty("leancloud.dir");
        if (dir == null || dir.isEmpty()) {
            dir = System.getProperty("java.io.tmpdir") + File.separator + "leancloud-files";
        }
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        return folder;
    }

    /**
     * The name becomes one file name: path separators and NULs are replaced, and a name too long
     * for a file system is cut and given a hash of the full name.
     */
    private static String safeName(String name) {
        String safe = name.replace('/', '_').replace('\\', '_').replace('\0', '_');
        if (safe.isEmpty() || safe.equals(".") || safe.equals("..")) {
            safe = "_" + safe;
        }
        if (safe.getBytes(StandardCharsets.UTF_8).length > MAX_NAME_BYTES) {
            String hash = "~" + Integer.toHexString(name.hashCode());
            while (safe.getBytes(StandardCharsets.UTF_8).length + hash.length() > MAX_NAME_BYTES) {
                safe = safe.substring(0, safe.length() - 1);
            }
            safe = safe + hash;
        }
        return safe;
    }

    private static void copy(File from, File to) throws IOException {
        File partial = new File(to.getPath() + ".part");
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        if (to.exists() && !to.delete()) {
            partial.delete();
            throw new IOException("cannot replace " + to);
        }
        if (!partial.renameTo(to)) {
            partial.delete();
            throw new IOException("cannot move into " + to);
        }
    }
}
