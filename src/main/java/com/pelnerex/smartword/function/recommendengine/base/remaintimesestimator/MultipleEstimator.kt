/*
 * Estimates remaining rounds as question count times a multiplier; 4 questions at 1.5 give 6.0.
 */
package com.pelnerex.smartword.function.recommendengine.base.remaintimesestimator

import java.io.Serializable

class MultipleEstimator(override val questions: List<*>, private val multiple: Float = 1f) : RemainTimesEstimator,Serializable {


    override fun estimateTimesRemain(): Float {
        return questions.size * multiple
    }
}
