/*
 * Serializable holder for the option texts of a choose-Chinese question, in a plain list and a
 * list with positions.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.model

import java.io.Serializable

class ChooseChineseCore(
    val option: List<String>,
    val optionWithPos: List<String>
) : Serializable
