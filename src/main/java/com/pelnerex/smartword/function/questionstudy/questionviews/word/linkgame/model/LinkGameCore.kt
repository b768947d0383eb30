/*
 * Holds two Serializable meaning lists. getMeaning returns confusedMeaningWithPos when isShowPos
 * is true and confusedMeaning otherwise.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame.model

import java.io.Serializable

class LinkGameCore(
    val confusedMeaning: List<String>,
    val confusedMeaningWithPos: List<String>
) : Serializable {

    fun getMeaning(isShowPos: Boolean): List<String> = if (isShowPos) confusedMeaningWithPos else confusedMeaning
}
