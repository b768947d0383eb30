/*
 * Tracks a combined time span: the start keeps the earliest positive value, and the end never lies
 * before the current start, so merging widens the span.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.model

import java.io.Serializable
import kotlin.math.max
import kotlin.math.min

//统计数据为：开始时间和结束时间
data class TotalStartEndTimeStatistic(private var startTime: Long = 0, private var endTime: Long = 0) : Serializable {

    fun getStartTime(): Long {
        return startTime
    }

    fun setStartTime(value: Long) {
        if (value <= 0) {
            return
        }

        if (startTime <= 0) {
            startTime = value
        } else {
            startTime = min(startTime, value)
        }
    }

    fun getEndTime(): Long {
        return endTime
    }

    fun setEndTime(value: Long) {
        // E.g. start 100 and value 80 give end 100; value 0 also gives the start.
        endTime = max(startTime, value)
    }

    fun merge(other: TotalStartEndTimeStatistic) {
        setStartTime(other.startTime)
        setEndTime(other.endTime)
    }
}
