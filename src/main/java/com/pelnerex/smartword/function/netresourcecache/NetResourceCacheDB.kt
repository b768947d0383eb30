/*
 * Stores downloaded network resources in a single-table SQLite database placed under the app's net
 * resource cache directory. Each row holds a text key, a URL, a blob of data and an extra text
 * column. Writes go through one transactional batch insert that overwrites rows with the same key.
 * Reads fetch one row by key into an Item, and deletes remove a row by key. Every public operation
 * catches its own exceptions and hands the message to a reporting call, so callers see a null item
 * or a no-op instead of an exception.
 */
package com.pelnerex.smartword.function.netresourcecache

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.pelnerex.core.crashcatcher.SendMailUtil
import com.pelnerex.smartword.GSApplication
import com.pelnerex.smartword.purejava.util.Utils
import com.pelnerex.smartword.util.db.DBContext
import com.pelnerex.smartword.util.db.DBUtils
import com.pelnerex.smartword.util.file.AppPublicFilePathUtil

/**
 * 下载的未知格式的网络资源
 */
object NetResourceCacheDB : SQLiteOpenHelper(
    DBContext(GSApplication.getContext(), AppPublicFilePathUtil.getNetResourceCacheDirPath(GSApplication.getContext())),
    "NetResourceCache.db",
    null,
    1
) {

    private const val TABLE_NAME = "Main"

    private const val COLUMN_KEY = "key"
    private const val COLUMN_URL = "url"
    private const val COLUMN_DATA = "data"
    private const val COLUMN_EXTRA = "extra"

    /**
     * The key column is the PRIMARY KEY, which is what lets the INSERT OR REPLACE below overwrite
     * an existing entry instead of failing on a duplicate.
     */
    private const val SQL_CREATE_MAIN_TABLE = "CREATE TABLE IF NOT EXISTS $TABLE_NAME(${COLUMN_KEY} TEXT PRIMARY KEY," + "${COLUMN_URL} TEXT," + "${COLUMN_DATA} BLOB," + "${COLUMN_EXTRA} TEXT)"

    /**
     * The placeholders are bound in the order key, url, data, extra.
     */
    private const val SQL_INSERT_ITEM = "INSERT OR REPLACE INTO $TABLE_NAME(${COLUMN_KEY},${COLUMN_URL},${COLUMN_DATA},${COLUMN_EXTRA})VALUES (?,?,?,?)"

    private const val SQL_GET_ITEM = "SELECT * FROM $TABLE_NAME WHERE ${COLUMN_KEY}=?"

    private const val SQL_DELETE_ITEM = "DELETE FROM $TABLE_NAME WHERE ${COLUMN_KEY}=?"

    override fun onCreate(db: SQLiteDatabase?) {
        db?.run {
            execSQL(SQL_CREATE_MAIN_TABLE)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    fun insert(item: Item) {
        insert(arrayOf(item))
    }

    fun insert(datas: Array<Item>) {
        try {
            val dataBase = writableDatabase
            dataBase.beginTransaction()
            try {
                // One compiled statement is reused for every item, and clearBindings drops the
                // previous row's values before the next row is bound.
                val statement = dataBase.compileStatement(SQL_INSERT_ITEM)
                datas.forEach {
                    statement.clearBindings()
                    statement.bindString(1, it.key)
                    statement.bindString(2, it.url)
                    // SQLiteProgram.bindBlob throws on a null array, so an Item with null data
                    // aborts the batch before setTransactionSuccessful is reached. The whole
                    // transaction then rolls back.
                    statement.bindBlob(3, it.data)
                    statement.bindString(4, it.extra)
                    statement.execute()
                }
                // This is reached only after every row has executed, so endTransaction commits all
                // rows or none of them.
                dataBase.setTransactionSuccessful()
            } finally {
                // 出错时也要结束事务，避免数据库一直被占用
                dataBase.endTransaction()
            }
        } catch (e: Exception) {
            SendMailUtil.send(SendMailUtil.MailSendConfig.htDefaultConfig(),"NetResourceCacheDB.insert"+e.message)
        }
    }

    /**
     * The URL doubles as the key, and extra keeps its empty-string default.
     */
    fun insert(url:String,data:ByteArray){
        insert(Item(url,url,data))
    }

    fun get(key: String): Item? {
        var item: Item? = null
        try {
            val cursor = readableDatabase.rawQuery(SQL_GET_ITEM, arrayOf(key))
            if (cursor.moveToFirst()) {
                // A NULL url or extra makes !! throw, and the catch below turns that into a null
                // result.
                val url = DBUtils.getString(cursor, COLUMN_URL)!!
                val data = DBUtils.getBlob(cursor, COLUMN_DATA)
                val extra = DBUtils.getString(cursor, COLUMN_EXTRA)!!
                item = Item(key, url, data, extra)
            }
            cursor.close()
        } catch (e: Exception) {
            Utils.sendTohtYuan("NetResourceCacheDB.getKey : ${e.message}")
        }
        // This is null both when no row matches the key and when the query fails.
        return item
    }

    fun delete(key: String) {
        try {
            val dataBase = writableDatabase
            dataBase.execSQL(SQL_DELETE_ITEM, arrayOf(key))
        } catch (e: Exception) {
            Utils.sendTohtYuan("NetResourceCacheDB.delete: ${e.message}")
        }
    }

    /**
     * The key is fixed, while the other fields are mutable so the loaders can fill in data after
     * downloading. toString prints only the byte count, or 0 when data is null.
     */
    class Item(val key: String, var url: String, var data: ByteArray? = null, var extra: String = "") {

        override fun toString(): String {
            return "key:$key data:${data?.size ?: 0}"
        }
    }
}
