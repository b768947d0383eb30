/*
 * Holds the SQLite queue of review answers waiting to be uploaded, one row per answer, tagged with
 * the current user id and a retry count. pushWord adds rows; UploadWordsTaskHandler pulls batches,
 * deletes them after success, raises their count after server errors and purges rows counted 10 or
 * more times. Each data method catches its own exception and reports it by mail through
 * SendMailUtil rather than throwing, so callers just see an empty list, false, or no change.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.uploader

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils

import com.pelnerex.core.crashcatcher.SendMailUtil
import com.pelnerex.core.util.LogUtil
import com.pelnerex.smartword.model.UserSingleton

class WordWaitingUpdateDatabaseHelper(context: Context) : SQLiteOpenHelper(context, "review_words.db", null, 2) {

    companion object {
        private val TAG = WordWaitingUpdateDatabaseHelper::class.java.simpleName
        /**
         * type_id and question_id are text columns. pullWords reads type_id back with getInt, and
         * times starts at 0 because pushWord never sets it.
         */
        private const val CREATE_TABLE_STR: String = "create table if not exists words_waiting_upload(id integer primary key autoincrement, uid text, type_id text, question_id text, times integer default 0, content text)"

        private const val PUSH_WORD_STR: String = "INSERT INTO words_waiting_upload (uid, type_id, question_id, content) values (?,?, ?, ?)"

        /**
         * Ties the batch size to the handler's max size, so a full pull is always big enough to
         * pass the size-ultra rule.
         */
        private val HOW_MANY_WORDS_EACH_PULL: Int = UploadWordsTaskHandler.RECOMMEND_ONCE_UPLOAD_MAX_SIZE
        /**
         * There is no ORDER BY, so which rows form a batch is left to SQLite.
         */
        private const val PULL_WORDS_STR = "SELECT * FROM words_waiting_upload where uid = ? LIMIT ?"

        /**
         * Has no uid filter, so rows of every user that reach 10 attempts are purged.
         */
        private const val WORDS_WHEN_ERROR_TOO_MANY_TIMES = "SELECT * FROM words_waiting_upload WHERE times >= 10"
        private const val DELETE_ALL_STR = "DELETE FROM words_waiting_upload"
        private const val DELETE_ONE_WORD_STR = "DELETE FROM words_waiting_upload WHERE id = ?"
        private const val UPDATE_PUSH_WORD_COUNT = "UPDATE words_waiting_upload SET times = (times + 1) WHERE id = ?"

        private const val COUNT_WORD_STR = "SELECT count(*) FROM words_waiting_upload where uid = ?"

    }

    /**
     * The first use opens or creates the file, and onOpen then makes sure the table exists.
     */
    private val database by lazy { writableDatabase }

    internal fun pushWord(word: DBWord) {
        val userId = UserSingleton.getInstance().userId
        // With no logged-in user the answer is not stored at all.
        if (TextUtils.isEmpty(userId)) {
            return
        }
        try {
            database.execSQL(PUSH_WORD_STR, arrayOf(userId, word.qTypeId, word.wordId, word.httpParamWordJson))
        } catch (e: Exception) {
            sendMsg("push word exception:" + e.message)
        }
    }

    private fun sendMsg(s: String) {
        SendMailUtil.send(SendMailUtil.MailSendConfig.htDefaultConfig(), s)
    }

    /**
     * The value returned is never null despite the nullable type. It is empty when there is no
     * user or a query failed.
     */
    internal fun pullWords(): ArrayList<DBWord>? {
        val ret = arrayListOf<DBWord>()
        try {
            val userId = UserSingleton.getInstance().userId
            if (TextUtils.isEmpty(userId)) {
                return ret
            }
            val cursor = database.rawQuery(PULL_WORDS_STR, arrayOf(userId, HOW_MANY_WORDS_EACH_PULL.toString()))
            while (cursor.moveToNext()) {
                val id = cursor.getInt(cursor.getColumnIndex("id"))
                val type = cursor.getInt(cursor.getColumnIndex("type_id"))
                val questionId = cursor.getString(cursor.getColumnIndex("question_id"))
                val times = cursor.getInt(cursor.getColumnIndex("times"))
                val params = cursor.getString(cursor.getColumnIndex("content"))
                ret.add(DBWord(id, questionId, times, type, params))
            }
            cursor?.close()
        } catch (e: Exception) {
            sendMsg("pull words exception:" + e.message)
        }
        return ret
    }

    /**
     * Selects stale rows, then removes them one by one through deleteWords by id.
     */
    internal fun deleteSomeWordsWhenErrorTooManyTimes() {
        try {
            val ret = ArrayList<DBWord>()
            val selectCursor = database.rawQuery(WORDS_WHEN_ERROR_TOO_MANY_TIMES, null)
            while (selectCursor.moveToNext()) {
                val id = selectCursor.getInt(selectCursor.getColumnIndex("id"))
                val type = selectCursor.getInt(selectCursor.getColumnIndex("type_id"))
                val questionId = selectCursor.getString(selectCursor.getColumnIndex("question_id"))
                val times = selectCursor.getInt(selectCursor.getColumnIndex("times"))
                val params = selectCursor.getString(selectCursor.getColumnIndex("content"))
                ret.add(DBWord(id, questionId, times, type, params))
            }
            selectCursor?.close()
            if (ret.size <= 0) {
                return
            }
            LogUtil.d("尝试多次都不能上传成功的单词：$ret")
            deleteWords(ret)
        } catch (e: Exception) {
            sendMsg("deleteSomeWordsWhenErrorTooManyTimes:" + e.message)
        }
    }

    /**
     * Each row gets one UPDATE with no transaction, so an exception stops the loop but keeps the
     * increments already made.
     */
    fun setWordsExecutedOnceAgain(words: java.util.ArrayList<DBWord>) {
        try {
            for (word in words) {
                database.execSQL(UPDATE_PUSH_WORD_COUNT, arrayOf(word.id))
            }
        } catch (e: Exception) {
            sendMsg("setWordsExecuteOnceAgain:" + e.message)
        }
    }

    /**
     * Works by primary key, so ids already deleted are simply no-ops.
     */
    internal fun deleteWords(words: ArrayList<DBWord>) {
        try {
            for (word in words) {
                database.execSQL(DELETE_ONE_WORD_STR, arrayOf(word.id))
            }
        } catch (e: Exception) {
            sendMsg("deleteWords:" + e.message)
        }
    }

    internal fun deleteAllWords() {
        try {
            database.execSQL(DELETE_ALL_STR)
        } catch (e: Exception) {
            sendMsg("deleteAllWords:" + e.message)
        }
    }

    /**
     * Only a count of 0 for the current user gives true. No user or a failed query also gives
     * false, so false does not prove rows exist.
     */
    internal fun isWordsEmpty(): Boolean {
        var ret = false
        try {
            val userId = UserSingleton.getInstance().userId
            if (TextUtils.isEmpty(userId)) {
                return false
            }
            val cursor = database.rawQuery(COUNT_WORD_STR, arrayOf(userId))
            while (cursor.moveToNext()) {
                val count = cursor.getInt(0)
                if (count <= 0) {
                    ret = true
                    break
                }
            }
            cursor?.close()
        } catch (e: Exception) {
            sendMsg("isWordsEmpty:" + e.message)
        }
        return ret
    }

    /**
     * Running the create-if-not-exists statement on every open keeps the table present even when
     * the file exists without it.
     */
    override fun onOpen(db: SQLiteDatabase?) {
        db?.execSQL(CREATE_TABLE_STR)
        super.onOpen(db)
    }

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(CREATE_TABLE_STR)
    }

    /**
     * Moving to version 2 drops every queued answer instead of migrating it.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL("drop table if exists words_waiting_upload")
        onCreate(db)
    }
}
