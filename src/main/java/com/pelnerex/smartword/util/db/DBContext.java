/*
 * Keeps SQLite database files out of the app's default database directory by wrapping a Context
 * and resolving every database name under the dirPath given at construction. getDatabasePath
 * builds and prepares the file, and both openOrCreateDatabase overloads go through it before
 * opening that file directly.
 */
package com.pelnerex.smartword.util.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.pelnerex.smartword.base.module.devfeature.fileviewer.FileUtil;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

import java.io.File;

public class DBContext extends ContextWrapper {
    /**
     * Directory under which every database name is resolved; set once in the constructor.
     */
    private String dirPath;

    public DBContext(Context base, String dirPath) {
        super(base);
        this.dirPath = dirPath;
    }

    @Override
    public File getDatabasePath(String name) {
        // Returns null whenever external storage is not in the mounted state, whatever directory
        // dirPath names.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }

        // E.g. dirPath "/sdcard/db" and name "res.db" give "/sdcard/db/res.db"; null also comes
        // back when FileUtil.createFiles reports false.
        String fileFullName = dirPath + File.separator + name;
        File file = new File(fileFullName);
        if (!FileUtil.createFiles(fileFullName)) {
            return null;
        }
        return file;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        File file = getDatabasePath(name);
        if (file == null || !file.exists()) {
            Sniffer.get().debug("RESOURCE_SYNC", "创建数据使用的文件是空或者不存在1");
        } else {
            Sniffer.get().debug("RESOURCE_SYNC", "创建资源记录文件1:" + file.getAbsolutePath());
        }
        // The branch above only chooses which debug line to log; control goes on to this open
        // either way.
        return SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        File file = getDatabasePath(name);
        if (file == null || !file.exists()) {
            Sniffer.get().debug("RESOURCE_SYNC", "创建数据使用的文件是空或者不存在2");
        } else {
            Sniffer.get().debug("RESOURCE_SYNC", "创建资源记录文件2:" + file.getAbsolutePath());
        }
        return SQLiteDatabase.openOrCreateDatabase(file, null);
    }
}
