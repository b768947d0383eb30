/*
 * An SQLiteOpenHelper over Lexicon.db in the app's default database folder, holding one
 * all_lexicon table of id, english and chinese text. getChinese reads translations; saveWordList
 * and saveWord insert rows; the static delete removes the whole database file. Each call stores
 * the connection from getReadableDatabase or getWritableDatabase in the db field, and the helper
 * reuses that open connection between calls.
 */
package com.pelnerex.smartword.db.lexicon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnerex.smartword.model.word.Word;

import java.lang.reflect.Type;
import java.util.List;

public class LexiconDBHelper extends SQLiteOpenHelper {

    public final static String DB_NAME = "Lexicon.db"; //数据库名称
    public final static String TABLE_NAME = "all_lexicon";
    public final static String DB_COLUMN_NAME_ID = "id";
    public final static String DB_COLUMN_NAME_ENGLISH = "english";
    public final static String DB_COLUMN_NAME_CHINESE = "chinese";

    private final static int DB_VERSION = 1;
    private SQLiteDatabase db;
    private Gson gson = new Gson();

    public LexiconDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" keeps this from failing when the table is already in a database copied
        // in from elsewhere; id is assigned by SQLite on each insert.
        String sqlCreate = "create table if not exists " + TABLE_NAME
                + "(id integer primary key autoincrement, english text, chinese text)";
        db.execSQL(sqlCreate);
    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Returns "" for null or empty input and when no row matches. If several rows share the same
     * english text, the loop overwrites value each time, so the last row read wins. For example,
     * two rows for "bank" give the second row's chinese.
     */
    public String getChinese(String English) {
        if (TextUtils.isEmpty(English)) return "";
        String value = "";
        db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[] { DB_COLUMN_NAME_CHINESE },
                DB_COLUMN_NAME_ENGLISH + " =?",
                new String[] { English }, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                value = getStringFromCursor(cursor, DB_COLUMN_NAME_CHINESE);
            } while(cursor.moveToNext());
        }
        cursor.close();
        return value;
    }


    /**
     * 保存单词列表
     */
    public void saveWordList(List<Word> wordList) {
        // One ContentValues object is reused; clear() after each insert stops the previous word's
        // columns from carrying into the next row. Each word is a separate insert, with no
        // transaction around the list.
        db = this.getWritableDatabase();
        // 将对象转换成 Content Values
        ContentValues values = new ContentValues();
        for (Word word: wordList) {
            values.put(DB_COLUMN_NAME_ENGLISH, word.getEnglish());
            values.put(DB_COLUMN_NAME_CHINESE, word.getChinese());
            // 执行存储
            db.insert(TABLE_NAME, null, values);
            values.clear();
        }
    }

    public void saveWord(Word word) {
        db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DB_COLUMN_NAME_ENGLISH, word.getEnglish());
        values.put(DB_COLUMN_NAME_CHINESE, word.getChinese());
        // 执行存储
        db.insert(TABLE_NAME, null, values);
        values.clear();

    }

    public void chargeWord(Word word) {
    }

    /**
     * 删除词库数据库。
     * @param context
     */
    public static void delete(Context context) {
        context.deleteDatabase(DB_NAME);
    }

    /**
     * Reads the english column of the cursor's current row.
     */
    private String getPageNumberFromCursor(Cursor cursor) {
        return getStringFromCursor(cursor, DB_COLUMN_NAME_ENGLISH);
    }

    /**
     * getColumnIndex gives -1 when the column is not in the query's projection, so callers must
     * query the column they read, as getChinese does for chinese.
     */
    private String getStringFromCursor(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    private int getIntFromCursor(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    private Type getStringListType() {
        return new TypeToken<List<String>>() {}.getType();
    }
}
