/*
 * Describes one single-word spelling question: the word, whether it is a word group, a tips
 * string, the spelling config and an optional keyboard type and familiarity flag, with the
 * question type passed on to TypedQuestion.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword.model

import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.highlightkeyboard.HighlightKeyboardView
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.model.SingleSpellConfig
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.model.word.Word
import com.pelnerex.smartword.service.assignquestionmanager.base.QType

class SingleSpellQuestion(
    questionType: QType,
    val word: Word,
    val isWordGroup: Boolean,
    val separateTips: String,
    val config: SingleSpellConfig,
    val keyboardType: HighlightKeyboardView.KeyboardType? = null,
    val isFamiliarWord: Boolean? = null,
) : TypedQuestion(questionType)
