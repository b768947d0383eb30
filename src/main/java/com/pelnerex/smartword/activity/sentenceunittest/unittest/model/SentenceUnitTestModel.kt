/*
 * Holds the running state of a sentence unit test: the start parameters fill a queue of sentences,
 * questions are handed out one at a time, and answered sentences are collected for upload.
 * getCurrentQuestion takes the next sentence from SentencePool into RunningStatus only when none
 * is held, and pullCurrentQuestion releases it, so the caller must pull before a new question can
 * appear. Answered sentences go through updateRecord to the streak counter and through dispatch
 * into the Uploader, whose queue supplies the studied and right counts. submit uploads that queue
 * through a task set built once, while exitMiddle uploads it and clears it.
 */
package com.pelnerex.smartword.activity.sentenceunittest.unittest.model

import android.os.Parcelable
import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.smartword.activity.sentenceunittest.unittest.model.model.SentenceTestConfig
import com.pelnerex.smartword.activity.sentenceunittest.unittest.model.model.TestSentence
import com.pelnerex.smartword.activity.sentenceunittest.unittest.model.utils.toTyped
import com.pelnerex.smartword.base.activity.mvp.BaseModel
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.ContinuousRightCounter
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.operators.listener.SenteceChuangGuanListener.StartSentenceChuangGuanParam
import com.pelnerex.smartword.task.sentence.check.submit.HRSubmitSentence
import com.pelnerex.smartword.util.removeOn
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTask
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTaskSet
import com.pelnerex.smartword.util.retryutils.continuoustask.TaskCallback
import java.io.Serializable

class SentenceUnitTestModel : BaseModel() {

    private lateinit var studentUnitId: String

    private lateinit var config: SentenceTestConfig

    lateinit var studyScene: StudyScene
        private set

    private val runningStatus = RunningStatus()

    private val questionPool = SentencePool()

    val uploader = Uploader()

    @Transient
    lateinit var goUnitTestParam: StartSentenceChuangGuanParam

    @Transient
    private var studyFinishTaskSet: ContinuousTaskSet? = null

    /**
     * Only a StartParam sets the unit id, config, scene and pool; any other type is just reported,
     * so the lateinit fields stay unset and later reads of them throw.
     */
    override fun takeoutStartSerializable(param: Serializable) {
        if (param is StartParam) {
            studentUnitId = param.studentUnitId
            config = param.config
            studyScene = param.studyScene

            runningStatus.totalAmount = param.questions.size
            questionPool.addNew(param.questions)
        } else {
            ErrorCanary.alertError("ShouldNotBeWrongType", "$param should be ")
        }
    }

    override fun takeoutStartParam(param: Parcelable) {
        if (param is StartSentenceChuangGuanParam) {
            goUnitTestParam = param
        } else {
            ErrorCanary.alertError("ShouldNotBeWrongType", "$param should be ")

        }
    }

    /**
     * Throws if goUnitTestParam was never set, since it is lateinit and not nullable.
     */
    override fun getExtraNeedSaveParcelable(): Parcelable? = goUnitTestParam

    override fun setExtraNeedSaveParcelable(data: Parcelable) {
        goUnitTestParam = data as StartSentenceChuangGuanParam
    }

    /**
     * Keeps returning the same question until pullCurrentQuestion clears it; once the pool is
     * empty the field stays null, so each call tries the pool again.
     */
    fun getCurrentQuestion(): TypedQuestion? {
        val current = if (runningStatus.currentQuestion != null) {
            runningStatus.currentQuestion
        } else {
            runningStatus.currentQuestion = questionPool.next()
            runningStatus.currentQuestion
        }
        return current.toTyped(config)
    }

    /**
     * Clearing the field is what lets the next getCurrentQuestion take a fresh sentence; this
     * returns null when no question was taken.
     */
    fun pullCurrentQuestion(): TestSentence? {
        val current = runningStatus.currentQuestion
        runningStatus.currentQuestion = null
        return current
    }

    fun updateRecord(studiedQuestion: TestSentence) {
        runningStatus.continuousRightCounter.answerResult(studiedQuestion.controlParam.isLastTimeRight)
    }

    fun dispatch(studiedQuestion: TestSentence) {
        uploader.emit(studiedQuestion)
    }

    /**
     * The task set is built only on the first call, so later calls reuse the first vHelper and
     * callBack and ignore the ones passed in.
     */
    fun submit(vHelper: ViewHelper, callBack: ContinuousTaskSet.Callback) {

        if (studyFinishTaskSet == null) {
            initStudyFinishTaskSet(vHelper, callBack)
        }

        studyFinishTaskSet?.startOnce()
    }

    private fun initStudyFinishTaskSet(vHelper: ViewHelper, callBack: ContinuousTaskSet.Callback) {
        studyFinishTaskSet = ContinuousTaskSet(callBack)

        studyFinishTaskSet?.addTask(object : ContinuousTask() {
            override fun run(callback: TaskCallback, extra: Any?) {
                upload(callback)
            }

            private fun upload(callback: TaskCallback) {
                uploader.upload(vHelper.activity, object : ViewHelperTaskListener<HRSubmitSentence>(vHelper) {
                    override fun onNetworkBroken() {
                        callback.onFailed(null)
                    }

                    // The queue is cleared only on success, so after a failed attempt the same
                    // answers are still there for the next try.
                    override fun onSuccessReturn(result: HRSubmitSentence) {
                        callback.onSuccess(result.unitId)
                        uploader.clear()
                    }

                    override fun onFailedReturn() {
                        callback.onFailed(null)
                    }

                }, studentUnitId, getTotalAmount(), false)
            }
        })
    }

    /**
     * Uploads with isExitMiddle true and clears the queue on both success and a broken network;
     * onFailedReturn is not overridden here, so neither clear nor onSuccess runs from it.
     */
    fun exitMiddle(vHelper: ViewHelper, onSuccess: () -> Unit) {
        val listener = object : ViewHelperTaskListener<HRSubmitSentence>(vHelper) {
            override fun onNetworkBroken() {
                onFinish()
            }

            override fun onSuccessReturn(result: HRSubmitSentence) {
                onFinish()
            }

            private fun onFinish() {
                uploader.clear()
                onSuccess()
            }
        }

        uploader.upload(vHelper.activity, listener, studentUnitId, getTotalAmount(), true)
    }

    /**
     * Counts the uploader queue, so it drops to zero once a successful submit or an exit clears
     * that queue.
     */
    fun getStudiedAmount(): Int {
        return uploader.getQuestionSize()
    }

    fun getTotalAmount(): Int {
        return runningStatus.totalAmount
    }

    fun getRightAmount(): Int {
        return uploader.getRightAmount()
    }

    fun getTestLimitTips(): String {
        return config.scheduleConfig.testGapLimitTips
    }

    fun getContinuousRightCount(): Int {
        return runningStatus.continuousRightCounter.continuousRightCount
    }

    fun getValidStudyActionGap(): Int {
        return config.scheduleConfig.maxValidTime
    }

    data class StartParam(
        val studentUnitId: String,
        val studyScene: StudyScene,
        val config: SentenceTestConfig,
        val questions: List<TestSentence>
    ) : Serializable

    /**
     * Tracks the held question, the test size taken from the start list and the streak of right
     * answers.
     */
    class RunningStatus : Serializable {
        var currentQuestion: TestSentence? = null

        var totalAmount: Int = 0

        val continuousRightCounter = ContinuousRightCounter()
    }

    /**
     * Holds the sentences not yet handed out; it is filled once from StartParam.questions.
     */
    class SentencePool : Serializable {
        private val queue: MutableList<TestSentence> = mutableListOf()

        fun addNew(questions: List<TestSentence>) = queue.addAll(questions)

        fun next(): TestSentence? = queue.removeOn(0)

        fun size() = queue.size

    }
}
