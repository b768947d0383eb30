package com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.model

import com.pelnerex.smartword.base.module.wordquestion.model.wordsentence.WordSentence
import com.pelnerex.smartword.util.errorcanary.safeGet

import java.io.Serializable

class SentenceSpellCore(
    val sentences: List<WordSentence>
) : Serializable {
    /**
     * The !! throws if safeGet yields null, so check isEmpty() first.
     */
    val sentence: WordSentence
        get() {
            return safeGet(sentences, 0, "SentenceSpellCore have no sentences")!!
        }

    // 随机一条句子
    val randomSentence: WordSentence
        get() {
            // Each read shuffles a new copy, so results may differ between reads; sentences keeps
            // its order.
            val shuffleSentences = sentences.shuffled()
            return safeGet(shuffleSentences, 0, "SentenceSpellCore have no sentences")!!
        }

    fun isEmpty(): Boolean {
        return sentences.isEmpty()
    }
}
