/*
 * Redirects database files to a folder on external storage, the one
 * LexiconLoader.getDBFolderPath() returns, instead of the app's private database folder. An
 * SQLiteOpenHelper built with this wrapper resolves its file through getDatabasePath here. That
 * method checks that storage is mounted, creates the folder and an empty file if needed, and
 * returns null on any failure. Both openOrCreateDatabase overloads open whatever file
 * getDatabasePath gives; they ignore mode, factory and error handler.
 */
package com.pelnerex.smartword.db.lexicon;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class DatabaseContext extends ContextWrapper {

    public DatabaseContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        //判断是否存在sd卡
        boolean sdExist = Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());
        // With no mounted external storage there is no location to use, so null is returned.
        if (!sdExist) {//如果不存在,
            return null;
        } else {//如果存在
            //获取sd卡上的数据库目录
            String dbDir = LexiconLoader.getDBFolderPath();
            File dir = new File(dbDir);
            // mkdirs also creates missing parent folders such as Magic/Word/lexicon; if it reports
            // failure, null is returned.
            if (!dir.exists()) {
                boolean isSuccess = dir.mkdirs();
                if (!isSuccess) {
                    return null;
                }
            }
            // The folder path already ends with "/", so plain concatenation works: "Lexicon.db"
            // becomes ".../Magic/Word/lexicon/db/Lexicon.db".
            String dbPath = dbDir + name;//数据库路径
            File dbFile = new File(dbPath);
            //判断文件是否存在，不存在则创建该文件
            boolean isFileCreateSuccess = false;
            // A missing file is created empty, and an IOException leaves the flag false so the
            // method returns null; an existing file is reused as it is.
            if (!dbFile.exists()) {
                try {
                    isFileCreateSuccess = dbFile.createNewFile();//创建文件
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                isFileCreateSuccess = true;
            }
            if (isFileCreateSuccess)
                return dbFile;
            else
                return null;
        }
    }


    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory) {
        // The mode and cursor factory passed in are not used; only the redirected path matters.
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
        return result;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
        return result;
    }

}
