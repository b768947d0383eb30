/*
 * Holds the reading home page state. It keeps a status code string, the read-test flag, counters
 * stored as strings and the plan title. Its predicates map status "1" through "4" onto course
 * states.
 */
package com.pelnerex.smartword.activity.main.readingtab

import com.pelnerex.smartword.activity.main.readingtab.view.ReadingArticleSummaryVM
import com.pelnerex.smartword.purejava.util.Utils

class ReadingHomeViewVM(
    val status: String = "",
    val isHaveReadTest: Boolean,
    private val continuousDays: String = "",
    private val articleNum: String = "",
    private val wordNum: String = "",
    private val duration: String = "",
    // 阅读计划的title
    private val title: String = "",
    val readingLevel: Int = 1,
    val maxReadingLevel: Int = 1
) {
    /**
     * Starts empty, and nothing in this class adds to it.
     */
    val readingArticleSummaryList: MutableList<ReadingArticleSummaryVM> = ArrayList()

    fun isUnActive(): Boolean {
        return "1" == status
    }

    fun isActiveAndStudying(): Boolean {
        return "2" == status
    }

    fun isReadingCourseExpired(): Boolean {
        return "4" == status
    }

    fun shouldShowReadingGuideView(): Boolean {
        // For example, status "2" or "3" with the test done gives false, and any status without
        // the test gives true.
        return isUnActive() || isReadingCourseExpired() || !isHaveReadTest
    }

    fun isReadingCourseComplete(): Boolean {
        return "3" == status
    }

    fun getPlanTitle(): String {
        return title
    }

    fun getContinuousDays(): Int {
        return Utils.parseInt(continuousDays, 0)
    }

    fun getReadingWordNum(): Long {
        return Utils.parseLong(wordNum, 0)
    }

    fun getReadingTotalDuration(): Long {
        return Utils.parseLong(duration, 0)
    }

    fun getTotalArticleNum(): Int {
        return Utils.parseInt(articleNum, 0)
    }
}
