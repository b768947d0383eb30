/*
 * Contract exposing an engine's question list and a fractional remaining-count estimate.
 */
package com.pelnerex.smartword.function.recommendengine.base.remaintimesestimator

/**
 * 题目剩余次数估算
 */
interface RemainTimesEstimator {
    val questions: List<*>
    /**
     * 估算该引擎剩余的次数（不一定是整数）
     */
    fun estimateTimesRemain(): Float
}
