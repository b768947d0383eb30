/*
 * Read-only view of one exercise result, which the finish screen's adapters query for counts,
 * timing, rewards and pass state.
 */
package com.pelnerex.smartword.activity.exercise.finishdetail

interface ExerciseResultVM {
    fun getTotal(): Int

    fun getUnMasterCount(): Int

    fun getDuationMillion(): Long

    fun getTips(): String

    fun hasWrongQuestionCount(): Boolean

    fun getRightRate(): Int

    fun getGrowthValue(): Int

    fun getGold(): Int

    fun isPass(): Boolean
}
