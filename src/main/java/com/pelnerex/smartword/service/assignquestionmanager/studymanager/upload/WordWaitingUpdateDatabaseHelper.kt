/*
 * Keeps a local SQLite queue of word groups waiting to be uploaded, one row per pushed group,
 * tagged with user id, unit id and group number. Callers push a group with pushGroupWords and
 * later pull the current user's group with the lowest group_no. Each pulled group is then either
 * deleted once handled or has its times counter raised with updateUploadTimes;
 * deleteSomeWordsWhenErrorTooManyTimes removes rows whose counter reached 10. All queries share
 * one lazily opened writable database, and errors are caught and passed to Utils.sendTohtYuan
 * rather than thrown.
 */
package com.pelnerex.smartword.service.assignquestionmanager.studymanager.upload

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils

import com.pelnerex.core.util.LogUtil
import com.pelnerex.smartword.model.UserSingleton
import com.pelnerex.smartword.purejava.util.Utils
import com.pelnerex.smartword.purejava.util.log.Sniffer
import com.saltedfishcaptain.flog.FLog

class WordWaitingUpdateDatabaseHelper(context: Context) : SQLiteOpenHelper(context, "study_words_2.db", /*factory*/ null, /*version*/ 2) {
    /**
     * 懒加载可写数据库实例
     */
    private val database: SQLiteDatabase by lazy {
        // The first access opens the database, which runs onCreate or onUpgrade as needed and then
        // onOpen; later calls reuse the same handle.
        writableDatabase
    }

    /**
     * 将一组单词保存到数据库
     */
    fun pushGroupWords(unitId: String, groupNo: Int, groupWordsJson: String) {
        val userId = UserSingleton.getInstance().userId
        // Without a user id nothing is stored, since the pull and count queries filter rows by
        // uid.
        if (TextUtils.isEmpty(userId)) {
            FLog.tag("WordStudyActivity_DETAIL").singleLine().print("pushGroupWords to SQL █ no uid, push failed", userId, unitId, groupNo)
            Utils.sendTohtYuan("PushGroupWordsToSQL:no uid, push failed")
            return
        } else {
            try {
                Sniffer.get().d("WORD_STUDY", "保存学习单词到数据库------------------->" + groupWordsJson)
                // times starts at 0 from the column default, and group_no orders later pulls so
                // lower numbers come out first.
                database.execSQL(PUSH_WORD_STR, arrayOf(userId, unitId, groupNo, groupWordsJson))
            } catch (e: Exception) {
                Utils.sendTohtYuan("pushGroupWords: " + e.message)
            }

            FLog.tag("WordStudyActivity_DETAIL").singleLine().print("pushGroupWords to SQL █ userId:%s unitCheckId:%s groupNo:%s", userId, unitId, groupNo)
        }
    }

    /**
     * Returns true only when the current user has zero queued rows; a missing user id or a query
     * error yields false, so callers see those cases as non-empty.
     */
    internal fun isWordsEmpty(): Boolean {
        var isEmpty = false
        try {
            val userId = UserSingleton.getInstance().userId
            if (TextUtils.isEmpty(userId)) {
                isEmpty = false
            } else {
                val curosr = database.rawQuery(COUNT_WORD_STR, arrayOf(userId))
                // count(*) yields a single row, so this loop body runs once.
                while (curosr.moveToNext()) {
                    val count = curosr.getInt(0)
                    if (count <= 0) {
                        isEmpty = true
                        break
                    }
                }
                if (curosr != null) {
                    curosr.close()
                }
            }
        } catch (e: Exception) {
            Utils.sendTohtYuan("WordWaitingUpdate.isWordsEmpty:" + e.message)
        }

        return isEmpty
    }

    /**
     * 取出当前用户 group_no 最小的一组单词
     */
    internal fun pullGroupWords(): DBGroupWords? {
        val userId = UserSingleton.getInstance().userId
        // The result is never null: with no user id, no matching row or an error, the object comes
        // back as created here, with no id or JSON set by this method.
        val requestData = DBGroupWords()
        try {
            if (TextUtils.isEmpty(userId)) {
                return requestData
            }
            // Both parameters are the user id: the subquery finds that user's lowest group_no, and
            // the outer query returns that user's rows with it. Only the first row is read, so if
            // two rows share group_no 3, one is returned and the other waits for a later pull.
            val cursor = database.rawQuery(PULL_WORDS_STR, arrayOf(userId, userId))
            if (cursor.moveToNext()) {
                val id = cursor.getInt(cursor.getColumnIndex("id"))
                val group_words_json = cursor.getString(cursor.getColumnIndex("group_words_json"))

                requestData.id = id
                requestData.groupWordsJson = group_words_json
            }
            cursor?.close()
        } catch (e: Exception) {
            Utils.sendTohtYuan("WordWaitingUpdateData:" + e.message)
        }

        return requestData
    }

    internal fun deleteWords(groupWords: DBGroupWords) {
        try {
            database.execSQL(DELETE_ONE_WORD_STR, arrayOf(groupWords.id))
        } catch (e: Exception) {
            Utils.sendTohtYuan("word waiting update:" + e.message)
        }

    }

    /**
     * Deletes one row per item by id, each in its own statement; a failure on one is reported and
     * the rest still run.
     */
    internal fun deleteWords(words: ArrayList<DBGroupWords>) {
        for (word in words) {
            deleteWords(word)
        }
    }

    fun updateUploadTimes(groupWords: DBGroupWords) {
        try {
            // Each call adds one to times; after ten calls the row matches the times >= 10 query
            // and is removed by deleteSomeWordsWhenErrorTooManyTimes.
            database.execSQL(UPDATE_PUSH_WORD_COUNT, arrayOf(groupWords.id))
        } catch (e: Exception) {
            Utils.sendTohtYuan("WordWaitingUpdateData:" + e.message)
        }

    }

    internal fun deleteSomeWordsWhenErrorTooManyTimes() {
        try {

            val failedWords = ArrayList<DBGroupWords>()
            // There is no uid filter here, so rows of every user that reached the limit are
            // collected and deleted.
            val cursor = database.rawQuery(WORDS_WHEN_ERROR_TOO_MANY_TIMES, null)
            while (cursor.moveToNext()) {
                val id = cursor.getInt(cursor.getColumnIndex("id"))
                val group_words_json = cursor.getString(cursor.getColumnIndex("group_words_json"))

                failedWords.add(DBGroupWords(id, group_words_json))
            }
            if (cursor != null) {
                cursor.close()
            }
            if (failedWords.size <= 0) {
                return
            }
            LogUtil.d("删除尝试多次都不能上传成功的单词：$failedWords")
            deleteWords(failedWords)
        } catch (e: Exception) {
            Utils.sendTohtYuan("deleteSomeWordsWhenErrorTooManyTimes:" + e.message)
        }

    }

    internal fun deleteAllWords() {
        try {
            // Clears the queue for all users, not just the current one.
            database.execSQL(DELETE_ALL_STR)
        } catch (e: Exception) {
            Utils.sendTohtYuan("WordWaitingUpdateDatabaseHelper:" + e.message)
        }

    }

    override fun onOpen(db: SQLiteDatabase?) {
        // Running the create-if-not-exists statement on every open keeps the table present even
        // when onCreate did not run for this open.
        db?.execSQL(CREATE_TABLE_STR)
        super.onOpen(db)
    }

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(CREATE_TABLE_STR)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Moving to a new schema version discards every queued row instead of migrating it.
        db?.execSQL("drop table if exists words_waiting_upload")
        onCreate(db)
    }

    companion object {

        /**
         * group_no defaults to -1 and times to 0; id is the key used by the delete and update
         * statements.
         */
        private const val CREATE_TABLE_STR = "create table if not exists words_waiting_upload(id integer primary key autoincrement, uid text, unitId text, group_no integer default -1, times integer default 0, group_words_json text)"

        private const val PUSH_WORD_STR = "INSERT INTO words_waiting_upload (uid, unitId, group_no, group_words_json) values (?, ?, ?, ?)"

        private const val UPDATE_PUSH_WORD_COUNT = "UPDATE words_waiting_upload SET times = (times + 1) WHERE id = ?"

        private const val DELETE_ONE_WORD_STR = "DELETE FROM words_waiting_upload WHERE id = ?"

        private const val DELETE_ALL_STR = "DELETE FROM words_waiting_upload"

        private const val PULL_WORDS_STR = "SELECT * FROM words_waiting_upload where uid = ? AND group_no = (SELECT MIN(group_no) FROM words_waiting_upload where uid = ?)"

        private const val WORDS_WHEN_ERROR_TOO_MANY_TIMES = "SELECT * FROM words_waiting_upload WHERE times >= 10"

        private const val COUNT_WORD_STR = "SELECT count(*) FROM words_waiting_upload where uid = ?"
    }
}
