/*
 * Atomic review item backed by a sentence. Its identity comes from sentenceId, its digest from the
 * first English entry, and its source type from the sentence length category.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion

import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceCore
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.QuestionSrcType
import com.pelnerex.smartword.model.sentence.SentenceCore

import java.io.Serializable

class ReviewSentence(
    val content: Content
) : ReviewAtomicQuestion() {

    override val contentDigest: String
        get() = content.core.english[0] as String

    class Content(
        val core: SentenceCore,
        val combine: CombineSentenceCore
    ):Serializable

    override val questionSrcType: QuestionSrcType
        get() = when (content.core.type){
            // SHORT and LONG map to the matching sentence source types.
            SentenceCore.SentenceType.SHORT -> QuestionSrcType.SENTENCE_SHORT
            SentenceCore.SentenceType.LONG -> QuestionSrcType.SENTENCE_LONG
        }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is ReviewSentence) return false
        // The combine part is ignored, so two sentences with the same id are equal even when their
        // combine content differs.
        return content.core.sentenceId == other.content.core.sentenceId
    }

    override fun hashCode(): Int {
        return content.core.sentenceId.hashCode()
    }
}
