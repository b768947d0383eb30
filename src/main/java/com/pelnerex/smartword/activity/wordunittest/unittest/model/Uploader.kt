/*
 * Collects answered TestWord questions into one in-memory list and later hands that list to a
 * submit task chosen by the study scene. Questions arrive through emit, as a DispatchDirection, or
 * in bulk through addAll. The list lives until clear is called, since upload does not empty it.
 * getQuestionSize and getRightAmount read the same list, so calling them after several emits
 * reflects every question collected so far.
 */
package com.pelnerex.smartword.activity.wordunittest.unittest.model

import android.content.Context

import com.pelnerex.core.net.TaskListener
import com.pelnerex.smartword.activity.wordunittest.unittest.model.model.TestWord
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DispatchDirection
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.task.word.check.checksubmit.HRSubmitWordUnitTest
import com.pelnerex.smartword.task.word.check.checksubmit.SubmitWordTestUnitResultTask
import com.pelnerex.smartword.task.word.dictate.dictatesubmit.SubmitListenTestUnitResultTask
import com.pelnerex.smartword.task.word.write.writesubmit.SubmitWriteTestUnitResultTask

import java.io.Serializable

/**
 * 收集作答过的题目，并按学习场景上传单元测试结果
 */
class Uploader : Serializable, DispatchDirection<TestWord> {

    /**
     * Keeps questions in arrival order with no duplicate check, so emitting one TestWord twice
     * counts it twice in both size and right amount.
     */
    private val queue = mutableListOf<TestWord>()

    private fun add(question: TestWord) = queue.add(question)
    fun addAll(questions: MutableList<TestWord>) = queue.addAll(questions)

    fun clear() = queue.clear()

    fun upload(
        context: Context, taskListener: TaskListener<HRSubmitWordUnitTest?>?,
        studentUnitId: String, totalAmount: Int, studyScene: StudyScene, isExitAtMiddle: Boolean
    ) {
        // Only the three unit-test scenes lead to a submit task. Any other scene falls into the
        // empty else, so nothing is sent and this code never calls taskListener.
        when (studyScene) {
            StudyScene.UNIT_TEST_MEANING -> {
                // execute receives the negation of isExitAtMiddle: a finished test passes true,
                // and a mid-way exit passes false.
                SubmitWordTestUnitResultTask(
                    context, taskListener,
                    queue, totalAmount, studentUnitId
                ).execute(!isExitAtMiddle)
            }
            StudyScene.UNIT_TEST_WATCH -> {
                SubmitWriteTestUnitResultTask(
                    context, taskListener,
                    queue, totalAmount, studentUnitId
                ).execute(!isExitAtMiddle)
            }
            StudyScene.UNIT_TEST_LISTEN -> {
                SubmitListenTestUnitResultTask(
                    context, taskListener,
                    queue, totalAmount, studentUnitId
                ).execute(!isExitAtMiddle)
            }
            else -> {
            }
        }
    }

    /**
     * The tag is ignored, and every emitted question is appended.
     */
    override fun emit(question: TestWord, tag: Int) {
        add(question)
    }

    fun getQuestionSize() = queue.size

    /**
     * A question counts as right when its merged statistics record at least one right attempt. For
     * example, rightTimes 1 after two wrong tries still counts.
     */
    fun getRightAmount() = queue.count { it.statisticRecord.core.getResult().rightTimes > 0 }

}
