/*
 * Turns a stored test item into the question object that the study engine runs. Only the watch and
 * listen combine-sentence types convert; a null item or any other type yields null. The built
 * question receives copy() results of the config and content, not the stored objects themselves.
 */
package com.pelnerex.smartword.activity.sentenceunittest.unittest.model.utils

import com.pelnerex.smartword.activity.sentenceunittest.unittest.model.model.SentenceTestConfig
import com.pelnerex.smartword.activity.sentenceunittest.unittest.model.model.TestSentence
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.service.assignquestionmanager.base.ListenCombineSentence
import com.pelnerex.smartword.service.assignquestionmanager.base.WatchCombineSentence

/**
 * Declared on a nullable receiver so callers can pass the current item without checking it first.
 */
fun TestSentence?.toTyped(config: SentenceTestConfig): TypedQuestion? {
    this ?: return null
    return when (this.questionType) {
        is WatchCombineSentence,
        is ListenCombineSentence -> this.toCombineSentenceQuestion(config)
        else -> null
    }
}

private fun TestSentence.toCombineSentenceQuestion(config: SentenceTestConfig): CombineSentenceQuestion {
    return CombineSentenceQuestion(
            this.questionType,
            config.combineSentenceConfig.copy(),
            this.content.core.copy(),
            this.content.combine.copy()
    )
}
