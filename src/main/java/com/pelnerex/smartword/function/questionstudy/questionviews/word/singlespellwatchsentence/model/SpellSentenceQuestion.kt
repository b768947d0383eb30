/*
 * Describes one sentence-spelling question: the word being studied, the sentence it is practiced
 * in, its spelling config and an optional keyboard type and familiarity flag, tagged with a
 * question type through TypedQuestion.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.model

import com.pelnerex.smartword.base.module.wordquestion.model.wordsentence.WordSentence
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchsentence.model.SpellSentenceConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.highlightkeyboard.HighlightKeyboardView
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.model.word.Word
import com.pelnerex.smartword.service.assignquestionmanager.base.QType

class SpellSentenceQuestion(
    questionType: QType,
    val word: Word,
    val sentence: WordSentence,
    val config: SpellSentenceConfig,
    val keyboardType: HighlightKeyboardView.KeyboardType? = null,
    val isFamiliarWord: Boolean? = null,
) : TypedQuestion(questionType)
