/*
 * Keeps a per-user, per-day list of answered words in shared preferences and derives today's
 * single-choice error rate from it. A pointer entry stores which day key is current. Every save
 * and every rate query first compares that pointer with today's key; on a new day, they delete the
 * old list and then move the pointer. Each word is kept once, and a wrong answer replaces an
 * earlier right one, never the reverse. The list is stored as Gson JSON under the current day key.
 */
package com.pelnerex.smartword.activity.reviewnew.study.presenter.forcewait

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelnerex.core.util.formate.TimeUtil
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.purejava.constant.SharedPrefKeys
import com.pelnerex.smartword.purejava.util.AppExceptionHandler
import com.pelnerex.smartword.purejava.util.log.Sniffer
import com.pelnerex.smartword.util.SharedPreferenceUtil

object TodaySingleChooseAnswerUpdater {
    const val KEY_CURRRENT_KEY = "KEY_CURRRENT_KEY"

    /**
     * Loaded once on first use, so changes saved to the config later are not seen unless this
     * field is reassigned.
     */
    var reviewForceWaitConfig = ReviewForceWaitConfig.get()

    /**
     * Replaceable function that builds today's key from the server time formatted as a date, made
     * user-specific. The non-null assertion throws if getUserKey returns null.
     */
    var todayKey: () -> String = {
        SharedPrefKeys.getUserKey(
            TimeUtil.formatMillisecond(
                ServerClock.getTime(),
                "yyyy-MM-dd"
            )
        )!!
    }

    /**
     * 校验是否是新的一天，如果是则清空以往的ForceWait上报数
     */
    fun prepareKeyAndClearData() {
        // Removal must run before the pointer moves, because removeCurrentData deletes under the
        // key the pointer still holds, which is the previous day's list.
        if (isNewToday()) {
            removeCurrentData()
            setCurrentKeyWithToday(todayKey.invoke())
        }
    }

    fun setCurrentKeyWithToday(todayKey: String) {
        SharedPreferenceUtil.put(currentKeyPointer(), todayKey)
    }

    /**
     * True whenever the stored pointer differs from today's key, including when no pointer has
     * been stored yet.
     */
    private fun isNewToday() = todayKey.invoke() != getCurrentKey()

    fun getCurrentKey(): String = SharedPreferenceUtil.getString(currentKeyPointer(), "")

    /**
     * The pointer lives under a user-specific fixed key, so each user tracks their own current
     * day.
     */
    private fun currentKeyPointer() = SharedPrefKeys.getUserKey(KEY_CURRRENT_KEY)


    /**
     * 保存结果
     */
    fun save(forceWaitRecord: ForceWaitRecord) {
        prepareKeyAndClearData()
        //今天已保存的记录
        val existData = getExistData()
        //获取当前单词的记录 , 如果当前单词不存在, 直接添加.
        val existResult =
            existData.firstOrNull { it.english == forceWaitRecord.english }
        // Repeated words do not grow the list. Only a change from right to wrong is written, so a
        // word answered wrong once today stays wrong.
        if (existResult != null) {
            Sniffer.get()
                .debug("WORD_REVIEW", "ForceWaitSave: ${forceWaitRecord.english}已经存在")
            //当前为答对, 或找到的结果为答错: 忽略
            if (existResult.isRight && !forceWaitRecord.isRight) {
                //当前为答错, 找到的结果为答对
                existResult.isRight = false
                saveAsJson(existData)
                Sniffer.get()
                    .debug("WORD_REVIEW", "ForceWaitSave: ${forceWaitRecord.english}原来是正确，现在变更为错误")
            }
        } else {

            //添加强制等待单词并保存
            Sniffer.get()
                .debug("WORD_REVIEW", "ForceWaitSave: 强制等待新添加单词:${forceWaitRecord.english}")
            // New words are appended in answer order, and the whole list is then rewritten.
            existData.add(forceWaitRecord)
            saveAsJson(existData)
        }

        Sniffer.get().debug("WORD_REVIEW", "ForceWaitSave: 当前错误率:${getSingleChooseErrorRate()}")
    }

    private fun saveAsJson(existResult: ArrayList<ForceWaitRecord>) {
        // Serialization failures are swallowed, which leaves the previously stored list unchanged.
        try {
            val s = Gson().toJson(existResult)
            SharedPreferenceUtil.put(getCurrentKey(), s)
        } catch (e: Exception) {
        }
    }

    /**
     * 获取本地存储的list
     */
    fun getExistData(): ArrayList<ForceWaitRecord> {
        val string = SharedPreferenceUtil.getString(getCurrentKey(), "")
        // A missing or empty string gives an empty list, and unparsable JSON is reported and also
        // gives an empty list.
        return try {
            if (!TextUtils.isEmpty(string)) {
                val type = object : TypeToken<List<ForceWaitRecord>>() {}.type
                Gson().fromJson<ArrayList<ForceWaitRecord>>(string, type)
            } else {
                arrayListOf()
            }
        } catch (e: Exception) {
            AppExceptionHandler.handle("获取ForceWait中存储的数据出错:${e.message}")
            arrayListOf()
        }
    }

    /**
     * 清除当所有数据
     */
    fun removeCurrentData() {
        // Deletes the list under the key the pointer currently holds, which is not necessarily
        // today's key.
        SharedPreferenceUtil.remove(getCurrentKey())
    }

    private fun log(s: String) {
        Sniffer.get().debug("TodaySingleChooseAnswerUpdater", s)
    }

    /**
     * 返回当次学习的, 强制停留的错误率. 取值: 0-100
     * 0: 全部答对或者没有达到强制停留的最小答题题量
     */
    fun getSingleChooseErrorRate(): Int {
        prepareKeyAndClearData()
        val existData = getExistData()
        val errorFilter = existData.filter { !it.isRight }
        val wrongCount = errorFilter.size
        Sniffer.get().debug(
            "WORD_REVIEW", "getSingleChooseErrorRate. 记录的单词总数是"
                    + "${existData.size}，配置要求大于${reviewForceWaitConfig.minSingleChooseAnsweredQuestionCount}, 错误数：${wrongCount}"
        )
         // Reaching exactly the minimum count is enough to compute a rate. Below it the rate is 0.
         // Example with the default of 20: 40 words with 1 wrong gives 2.5, which is truncated to
         // 2.
         return if (existData.size < reviewForceWaitConfig.minSingleChooseAnsweredQuestionCount) {
            0
        } else {
            ((wrongCount.toFloat() / existData.size) * 100).toInt()
        }
    }
}
