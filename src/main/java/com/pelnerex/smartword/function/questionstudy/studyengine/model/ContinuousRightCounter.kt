/*
 * Counts the current run of right answers: each right adds one and a wrong resets to zero, so
 * right, right, wrong, right leaves 1.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.model

import java.io.Serializable

/**
 * 连对计数器
 */
class ContinuousRightCounter : Serializable {

    var continuousRightCount: Int = 0
        private set

    fun answerResult(isRight: Boolean) {
        continuousRightCount = if (isRight) continuousRightCount.plus(1) else 0
    }
}
