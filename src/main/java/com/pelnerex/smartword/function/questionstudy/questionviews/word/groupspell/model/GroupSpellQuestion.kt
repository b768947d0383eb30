/*
 * Bundles the data for one group-spell question: the Word, its GroupSpellCore section lists, a
 * GroupSpellConfig, tip text and flags. The QType is passed up to TypedQuestion.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.model

import com.pelnerex.smartword.base.module.wordquestion.questionfragment.groupspell.model.GroupSpellConfig
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.model.word.Word
import com.pelnerex.smartword.service.assignquestionmanager.base.QType

/**
 * isFamiliarWord defaults to null, so callers may leave it unset.
 */
class GroupSpellQuestion(
    questionType: QType,
    val word: Word,
    val isWordGroup: Boolean,
    val separateTips: String,
    val cGroupSpell: GroupSpellCore,
    val config: GroupSpellConfig,
    val isFamiliarWord: Boolean? = null
) : TypedQuestion(questionType)
