/*
 * Collects answered sentences in a list and sends the whole list in one SubmitSentenceResultTask;
 * only clear empties it, so callers clear it after an upload ends.
 */
package com.pelnerex.smartword.activity.sentenceunittest.unittest.model

import android.content.Context
import com.pelnerex.core.net.TaskListener
import com.pelnerex.smartword.activity.sentenceunittest.unittest.model.model.TestSentence
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DispatchDirection
import com.pelnerex.smartword.task.sentence.check.submit.HRSubmitSentence
import com.pelnerex.smartword.task.sentence.check.submit.SubmitSentenceResultTask
import java.io.Serializable

class Uploader : Serializable, DispatchDirection<TestSentence> {
    private val queue: MutableList<TestSentence> = mutableListOf()

    private fun add(record: TestSentence) = queue.add(record)

    fun addAll(questions: List<TestSentence>) = queue.addAll(questions)

    fun clear() = queue.clear()

    fun upload(
        context: Context, taskListener: TaskListener<HRSubmitSentence>?,
        studentUnitId: String, totalAmount: Int, isExitMiddle: Boolean
    ) {
        // execute gets the negation of isExitMiddle: a normal submit passes true and a mid-test
        // exit passes false.
        SubmitSentenceResultTask(
            context, taskListener, queue, studentUnitId, totalAmount
        ).execute(!isExitMiddle)
    }

    override fun emit(question: TestSentence, tag: Int) {
        add(question)

    }

    fun getQuestionSize() = queue.size

    /**
     * A sentence counts as right when its record for its own question type has at least one right
     * time, e.g. rightTimes of 0 and 2 give 1.
     */
    fun getRightAmount(): Int {
        return queue.count {
            it.statisticRecord.core.getResult(it.questionType).rightTimes > 0
        }
    }
}
