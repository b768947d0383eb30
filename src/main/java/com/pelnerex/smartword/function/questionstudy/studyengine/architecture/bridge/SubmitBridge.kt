/*
 * Serializable contract through which a question hands its TypedResult to the host and asks it to
 * move on to the next question.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge

import android.app.Activity

import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult

import java.io.Serializable

interface SubmitBridge : Serializable {
    fun submitResult(activity: Activity, result: TypedResult)

    /**
     * With the defaults, a caller can advance with no result and zero delay.
     */
    fun nextQuestion(
            activity: Activity,
            result: TypedResult? = null, delay: Int = 0
    )
}
