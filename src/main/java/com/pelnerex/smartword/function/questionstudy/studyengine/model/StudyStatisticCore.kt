/*
 * Accumulates a word's study statistics across questions: right/wrong counts per question type id
 * and overall, the earliest start and latest end times, and a summed duration. merge folds another
 * instance's counts, times and duration into this one; isComplete is not merged.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.model

import com.pelnerex.smartword.service.assignquestionmanager.base.QType

import java.io.Serializable

//统计单词学习的情况
class StudyStatisticCore : Serializable {

    //查看答对答错
    private val rightStatistics = MultiRightWrongStatistic()
    /**
     * Counts are keyed by type.id, so types sharing an id share counts.
     */
    fun addRight(type: QType, isRight: Boolean) {
        rightStatistics.add(type.id, isRight)
    }

    fun getResult(type: QType): RightWrongStatistic.Result {
        return rightStatistics.getResult(type.id)
    }

    fun getResult(): RightWrongStatistic.Result {
        return rightStatistics.result
    }

    //记录开始结束时间
    val startEndStatistic = TotalStartEndTimeStatistic()

    //累积时长
    private var duration = 0

    private fun setDuration(duration: Int) {
        this.duration = duration
    }

    fun getDuration(): Int {
        return duration
    }

    var isComplete = false


    fun addDuration(duration: Int) {
        this.duration += duration
    }

    //数据合并
    fun merge(other: StudyStatisticCore) {
        rightStatistics.merge(other.rightStatistics)
        startEndStatistic.merge(other.startEndStatistic)
        duration += other.duration
    }
}
