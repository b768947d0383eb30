/*
 * Keeps a separate RightWrongStatistic per integer id in a MemoryCache and derives overall figures
 * by summing every stored entry, so per-id and overall views stay consistent.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.model

import com.pelnerex.smartword.util.data.MemoryCache
import java.io.Serializable

/**
 * 按id统计正确错误次数
 */
class MultiRightWrongStatistic : Serializable {

    /**
     * The lambda supplies a fresh zeroed RightWrongStatistic, and every per-id call reaches its
     * entry through getValue.
     */
    private val statisticMap = MemoryCache<Int, RightWrongStatistic> { RightWrongStatistic() }

    fun add(id: Int, isRight: Boolean) {
        statisticMap.getValue(id).add(isRight)
    }

    fun getRightTimes(id: Int) = statisticMap.getValue(id).rightTimes
    fun getWrongTimes(id: Int) = statisticMap.getValue(id).wrongTimes
    fun getTotalTimes(id: Int) = statisticMap.getValue(id).totalTimes
    fun getResult(id: Int) = statisticMap.getValue(id).getResult()

    val rightTimes: Int
    get() = statisticMap.getValues().sumBy { it.rightTimes }
    val wrongTimes: Int
    get() = statisticMap.getValues().sumBy { it.wrongTimes }
    val totalTimes: Int
    get() = statisticMap.getValues().sumBy { it.totalTimes }
    /**
     * Built from the two sums, with the total derived from them; e.g. 3 right and 2 wrong across
     * ids give Result(3, 2, 5).
     */
    val result: RightWrongStatistic.Result
    get() {
        val rightTimes = rightTimes
        val wrongTimes = wrongTimes
        return RightWrongStatistic.Result(rightTimes, wrongTimes, rightTimes + wrongTimes)
    }

    /**
     * Adds the other instance's counts into this one id by id; ids known only to the other are
     * reached through getValue on this map, and the shown code changes nothing in the other.
     */
    fun merge(other: MultiRightWrongStatistic) {
        for ((key, value) in other.statisticMap.getEntries()) {
            statisticMap.getValue(key).merge(value)
        }
    }
}
