/*
 * Serializable state for a reading article. It holds the text, the timing strings, the right and
 * total counts, and an ordered list of question view models. Being Serializable lets it travel
 * through an Intent under the companion key. The duration strings are turned into Long values on
 * each read.
 */
package com.pelnerex.smartword.activity.reading.readinganswer

import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingArticleType
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingQuestionVM
import com.pelnerex.smartword.purejava.util.AppExceptionHandler
import com.pelnerex.smartword.purejava.util.Utils

import java.io.Serializable

class ReadingActivityVM(
        val readingArticleType: ReadingArticleType,
        val readingArticleId: String,
) : Serializable {
    val readingQuestionVMs = ArrayList<ReadingQuestionVM>()

    var article: String = ""

    var explain: String = ""

    var expectedDuration: String = ""

    // 标准用时 分钟
    var sumMinDuration: Long = 0

    /**
     * This is recomputed from expectedDuration on every access, with 0 passed as the fallback for
     * parsing.
     */
    val answerLimitTimeSecond: Long
        get() {
            return Utils.parseLong(expectedDuration, 0)
        }

    var newWords: String = ""

    var usedDuration: String = ""  // 学生用时

    var totalNum: String = ""  // 题目总个数

    var rightNum: String = "" // 正确个数

    var title: String = ""

    // 单位是秒
    val studentUsedDurationSecond: Long
        get() {
            // Like answerLimitTimeSecond, it is parsed from usedDuration on each read, with a
            // fallback of 0.
            return Utils.parseLong(usedDuration, 0)
        }

    fun add(readingQuestionVM: ReadingQuestionVM) {
        readingQuestionVMs.add(readingQuestionVM)
    }

    fun getReadingQuestionVM(index: Int): ReadingQuestionVM? {
        // With three questions, index 3 or -1 is reported and returns null, so callers must handle
        // null.
        if (index >= 0 && index < readingQuestionVMs.size) {
            return readingQuestionVMs[index]
        } else {
            AppExceptionHandler.handle("获取getReadingQuestionVM参数异常")
            return null
        }
    }

    companion object {

        /**
         * This is the Intent extra key used to pass this Serializable view model between screens.
         */
        const val EXTRA_ReadingAnswerActivityVM = "EXTRA_ReadingAnswerActivityVM"
    }

}
