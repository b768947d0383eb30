/*
 * Collects sentences emitted to the upload direction and submits them through
 * SubmitSentenceResultTask. emit ignores the tag and appends to an in-memory queue. uploadOnFinish
 * submits the queue alone, while uploadOnExit also adds the caller's unfinished sentences.
 * Uploading does not empty the queue, so clear must be called separately to drop submitted items.
 */
package com.pelnerex.smartword.activity.sentencestudy.study.model

import android.content.Context

import com.pelnerex.core.net.TaskListener
import com.pelnerex.smartword.activity.sentencestudy.study.model.model.StudySentence
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DispatchDirection
import com.pelnerex.smartword.task.sentence.study.submit.HRSubmitSentence
import com.pelnerex.smartword.task.sentence.study.submit.SubmitSentenceResultTask
import com.pelnerex.smartword.util.addBuild
import com.pelnerex.smartword.util.mutableListAdd

import java.io.Serializable

/**
 * Description: 上传分发器。
 */
class Uploader : Serializable, DispatchDirection<StudySentence> {

    private val queue = mutableListOf<StudySentence>()
    val questionSize: Int
        get() = queue.size


    private fun add(e: StudySentence): Boolean {
        return queue.add(e)
    }

    fun clear() {
        queue.clear()
    }


    fun uploadOnFinish(context: Context, taskListener: TaskListener<HRSubmitSentence>, studentUnitId: String) {
        upload(context, taskListener, studentUnitId, queue, false)
    }

    fun uploadOnExit(
        context: Context,
        taskListener: TaskListener<HRSubmitSentence>,
        studentUnitId: String,
        unFinishQuestions: List<StudySentence>
    ) {
        upload(
            context,
            taskListener,
            studentUnitId,
            mutableListAdd(queue).addBuild(unFinishQuestions),
            true
        )
    }

    /**
     * When the task reports nothing to upload, the listener's completion callback is invoked
     * directly with a newly constructed HRSubmitSentence and null. Callers therefore reach their
     * completion handling whether or not a request is sent.
     */
    private fun upload(context: Context, taskListener: TaskListener<HRSubmitSentence>, studentUnitId: String, questions: List<StudySentence>,
                       isExitMiddle: Boolean) {
        val task = SubmitSentenceResultTask(context, taskListener, questions, studentUnitId)
        if (task.isNeedUpload)
            // The flag passed here is true for uploadOnFinish and false for uploadOnExit.
            task.execute(!isExitMiddle)
        else
            taskListener.onTaskComplete(taskListener, HRSubmitSentence(), null)
    }

    override fun emit(question: StudySentence, tag: Int) {
        add(question)
    }


}
