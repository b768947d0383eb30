/*
 * Pairs a rightSections list with a mixedSections list in one Serializable object.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.model

import java.io.Serializable

class GroupSpellCore(
    val rightSections: List<String>,
    val mixedSections: List<String>
) : Serializable
