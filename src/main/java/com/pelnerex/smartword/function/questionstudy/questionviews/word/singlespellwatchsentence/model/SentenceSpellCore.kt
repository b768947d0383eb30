/*
 * Wraps a serializable list of sentences and exposes its first entry, a random entry and an
 * emptiness check.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.model

import com.pelnerex.smartword.base.module.wordquestion.model.wordsentence.WordSentence
import com.pelnerex.smartword.util.errorcanary.safeGet

import java.io.Serializable

class SentenceSpellCore(
    val sentences: List<WordSentence>
) : Serializable {
    val sentence: WordSentence
        get() {
            return sentences.safeGet(0, "SentenceSpellCore have no sentences")!!
        }

    // 随机一条句子
    val randomSentence: WordSentence
        get() {
            // Each read shuffles a new copy, so two reads may return different sentences; callers
            // should check isEmpty first, since a null from safeGet fails the !! assertion.
            val shuffleSentences = sentences.shuffled()
            return shuffleSentences.safeGet(0, "SentenceSpellCore have no sentences")!!
        }

    fun isEmpty(): Boolean {
        return sentences.isEmpty()
    }
}
