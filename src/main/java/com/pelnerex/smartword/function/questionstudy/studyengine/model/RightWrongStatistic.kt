/*
 * Counts right and wrong answers; totalTimes is computed on each read, so it always equals right
 * plus wrong.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.model

import java.io.Serializable

class RightWrongStatistic : Serializable {

    var rightTimes: Int = 0
        private set
    var wrongTimes: Int = 0
        private set

    val totalTimes
        get() = rightTimes + wrongTimes

    fun add(isRight: Boolean) {
        if (isRight) {
            rightTimes++
        } else {
            wrongTimes++
        }
    }

    fun getResult() = Result(rightTimes, wrongTimes, totalTimes)

    /**
     * Adds the other's counts into this one; e.g. 2 right 1 wrong merged with 3 right 0 wrong
     * gives 5 and 1, total 6.
     */
    fun merge(other: RightWrongStatistic) {
        rightTimes += other.rightTimes
        wrongTimes += other.wrongTimes
    }

    /**
     * A snapshot: later add or merge calls do not change a Result already returned.
     */
    data class Result(var rightTimes: Int, var wrongTimes: Int, val totalTimes: Int)
}
