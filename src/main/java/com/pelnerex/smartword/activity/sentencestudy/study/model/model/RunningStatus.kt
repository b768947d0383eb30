/*
 * Tracks the live state of a sentence-study run. Each StudySentence passed to emit is written into
 * the shared TransientData holder, and the tag is ignored. answerResult counts only wrong answers
 * into a total that can be read but not set from outside.
 */
package com.pelnerex.smartword.activity.sentencestudy.study.model.model

import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DispatchDirection
import com.pelnerex.smartword.util.data.TransientData

import java.io.Serializable

class RunningStatus(
    val currentQuestion: TransientData<StudySentence>
):Serializable,DispatchDirection<StudySentence> {
    var totalWrongTimes: Int = 0
        private set

    fun answerResult(isRight: Boolean) {
        if (!isRight) {
            totalWrongTimes += 1
        }
    }

    override fun emit(question: StudySentence, tag: Int) {
        currentQuestion.data = question
    }
}
