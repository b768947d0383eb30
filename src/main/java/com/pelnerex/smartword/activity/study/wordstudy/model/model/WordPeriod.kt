/*
 * Keeps one period's words in a queue set with a NEW and a STRENGTHEN queue, and construction adds
 * every given word to NEW. findWord scans only the NEW queue's source list and returns the first
 * word with a matching id, or null.
 */
package com.pelnerex.smartword.activity.study.wordstudy.model.model

import com.pelnerex.smartword.function.recommendengine.base.queue.RecommendableQueue
import com.pelnerex.smartword.function.recommendengine.base.queue.RecommendableQueueSet
import java.io.Serializable

class WordPeriod(words: List<StudyWord>):Serializable {
    companion object {
        const val NEW = 1
        const val STRENGTHEN = 2
        const val GREEN_ROAD = 0
        const val LOG_TAG = "WordStudyActivity"
    }

    val queueSet = RecommendableQueueSet<StudyWord>(listOf(
        RecommendableQueue(NEW, logTag = LOG_TAG),
        RecommendableQueue(STRENGTHEN, logTag = LOG_TAG),
    ))

    init {
        words.forEach {
            queueSet.queue(NEW).add(it, false)
        }
    }

    fun findWord(wordId: String):StudyWord? {
        queueSet.queue(NEW).src.forEach {
            if (it.content.word.wordId == wordId)
                return it
        }
        return null
    }
}
