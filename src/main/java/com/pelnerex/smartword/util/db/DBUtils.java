/*
 * Reads one column of the cursor's current row by name: each helper looks up the column's index
 * and calls the matching typed Cursor getter, so the cursor must already be positioned on a row.
 */
package com.pelnerex.smartword.util.db;

import android.database.Cursor;

/**
 * 按列名读取 Cursor 当前行。列不存在时抛 IllegalArgumentException（getColumnIndexOrThrow）；
 * 值为 NULL 时数字得 0，字符串和 blob 得 null。
 */
public final class DBUtils {

    private DBUtils() {
    }

    public static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    public static long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    public static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    public static byte[] getBlob(Cursor cursor, String column) {
        return cursor.getBlob(cursor.getColumnIndexOrThrow(column));
    }
}
