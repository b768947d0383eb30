/*
 * Holds the state of one word unit test run. takeoutStartSerializable loads the unit id, scene,
 * config and question list, and questions are then handed out one at a time from a queue while a
 * counter tracks the current streak of right answers. Each answered question goes to the uploader,
 * and the studied and right counts are read back from it. Finishing runs a two-step chain: first
 * submit the answers, then fetch the result detail for the returned unit id. Leaving early submits
 * with the last flag set to true instead, and takeoutStartSerializable must run before any
 * question or config read, since those fields are lateinit.
 */
package com.pelnerex.smartword.activity.wordunittest.unittest.model

import android.os.Parcelable
import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.smartword.activity.wordunittest.WordUnitTestVM
import com.pelnerex.smartword.activity.wordunittest.unittest.model.model.TestWord
import com.pelnerex.smartword.activity.wordunittest.unittest.model.model.WordUnitTestConfig
import com.pelnerex.smartword.activity.wordunittest.unittest.model.utils.toTyped
import com.pelnerex.smartword.base.activity.mvp.BaseModel
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.ContinuousRightCounter
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.task.word.check.checksubmit.HRSubmitWordUnitTest
import com.pelnerex.smartword.task.word.check.detail.GetWordUnitTestResultTask
import com.pelnerex.smartword.task.word.check.detail.HRWordUnitTestResult
import com.pelnerex.smartword.task.word.dictate.dictatedetail.GetListenUnitTestResultTask
import com.pelnerex.smartword.task.word.write.writedetail.GetWatchUnitTestResultTask
import com.pelnerex.smartword.util.removeOn
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.util.errorcanary.mustNotNull
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTask
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTaskSet
import com.pelnerex.smartword.util.retryutils.continuoustask.TaskCallback
import java.io.Serializable
import kotlin.jvm.Transient

class WordUnitTestModel : BaseModel() {
    /**
     * Carries everything takeoutStartSerializable copies into the model; being Serializable lets
     * it travel as start data.
     */
    data class StartParam(
        val studentUnitId:String,
        val studyScene: StudyScene,
        val config: WordUnitTestConfig,
        val questions: List<TestWord>
    ):Serializable

    private lateinit var studentUnitId:String
    private lateinit var config: WordUnitTestConfig
    lateinit var studyScene: StudyScene
        private set
    private val runningStatus = RunningStatus() //变化快
    private val questionPool = SentencePool() // 变化一般

    /**
     * Set by takeoutStartParam or by setExtraNeedSaveParcelable, and handed out by
     * getExtraNeedSaveParcelable, so it is saved and restored apart from the serializable state.
     */
    @Transient lateinit var goUnitTestParam:WordUnitTestVM //极少变化
    val uploader:Uploader = Uploader()

    @Transient
    private var studyFinishTaskSet: ContinuousTaskSet? = null

    /**
     * totalAmount is fixed here from the list size, so with 20 questions it stays 20 while the
     * pool drains; on a wrong type the error is reported and every lateinit field stays unset.
     */
    override fun takeoutStartSerializable(param: Serializable) {
        if(param !is StartParam) {
            ErrorCanary.alertError("ShouldNotBeWrongType", "$param should be ")
            return
        }
        this.studentUnitId = param.studentUnitId
        this.config = param.config
        this.studyScene = param.studyScene
        runningStatus.totalAmount = param.questions.size
        this.questionPool.addNew(param.questions)
    }

    override fun takeoutStartParam(param: Parcelable) {
        if(param !is WordUnitTestVM) {
            ErrorCanary.alertError("ShouldNotBeWrongType", "$param should be ")
            return
        }
        this.goUnitTestParam = param
    }

    override fun getExtraNeedSaveParcelable(): Parcelable? {
        return goUnitTestParam
    }

    override fun setExtraNeedSaveParcelable(data: Parcelable) {
        // The cast is unchecked here, unlike in takeoutStartParam: any other Parcelable type
        // throws ClassCastException.
        goUnitTestParam = data as WordUnitTestVM
    }

    /**
     * The slot is filled lazily, so repeated calls return the same question until
     * pullCurrentQuestion empties it, and only then does the pool advance.
     */
    fun getCurrentQuestion(): TypedQuestion? {
        if(runningStatus.currentQuestion == null) {
            runningStatus.currentQuestion = questionPool.next()
        }
        return runningStatus.currentQuestion.toTyped(config)
    }

    /**
     * Returns the current question and clears the slot in one step; a second call before
     * getCurrentQuestion returns null.
     */
    fun pullCurrentQuestion():TestWord? {
        return runningStatus.currentQuestion.also {
            runningStatus.currentQuestion = null
        }
    }

    /**
     * Feeds the answer's isLastTimeRight flag into the streak counter that continuousRightCount
     * reads.
     */
    fun updateRecord(studiedQuestion: TestWord) {
        runningStatus.continuousRightCounter.answerResult(studiedQuestion.controlParam.isLastTimeRight)
    }

    /**
     * Questions emitted here are what studiedAmount and rightAmount count through the uploader.
     */
    fun dispatch(studiedQuestion: TestWord) {
        this.uploader.emit(studiedQuestion)
    }

    /**
     * The task set is built only on the first call, so the vHelper and callback given then are
     * reused by every later call.
     */
    fun submit(vHelper: ViewHelper, callBack: ContinuousTaskSet.Callback) {
        if(studyFinishTaskSet == null) initStudyFinishTaskSet(vHelper, callBack)
        this.studyFinishTaskSet?.startOnce()
    }

    private fun initStudyFinishTaskSet(vHelper: ViewHelper, callBack: ContinuousTaskSet.Callback) {
        studyFinishTaskSet = ContinuousTaskSet(callBack)
        // First task submits the answers; its result (the unit id) is passed to the next task
        studyFinishTaskSet?.addTask(object : ContinuousTask() {
            override fun run(callback: TaskCallback, extra: Any?) {
                upload(callback)
            }

            private fun upload(callback: TaskCallback) {
                val taskListener = object : ViewHelperTaskListener<HRSubmitWordUnitTest>(vHelper) {
                    override fun onNetworkBroken() {
                        callback.onFailed(null)
                    }

                    override fun onFailedReturn() {
                        callback.onFailed(null)
                    }

                    override fun onSuccessReturn(result: HRSubmitWordUnitTest) {
                        // The unit id becomes the extra that the second task receives; the
                        // uploader is cleared only on success, so after a failure the stored
                        // answers are still there for another try.
                        callback.onSuccess(result.unitId)
                        uploader.clear()
                    }
                }
                // Passes false as the last flag, where exitMiddle passes true, to mark a full
                // submission.
                uploader.upload(vHelper.activity, taskListener, this@WordUnitTestModel.studentUnitId, totalAmount, studyScene, false)
            }

        })

        // Second task fetches the test result detail for the submitted unit id
        studyFinishTaskSet?.addTask(object : ContinuousTask() {
            override fun run(callback: TaskCallback, extra: Any?) {
                // A null extra makes run return without calling the callback.
                if(!extra.mustNotNull()) return
                if(extra !is String) {
                    ErrorCanary.alertError("ShouldNotBeWrongType", "$extra should be ")
                    return
                }

                getTestResultDetail(extra, vHelper, getTaskListener(callback))
            }

            private fun getTestResultDetail(unitId: String, vHelper: ViewHelper, taskListener: ViewHelperTaskListener<HRWordUnitTestResult>) {
                // Each scene starts its own result request and writes the unit id into a different
                // courseUnit field; other scenes start nothing.
                when(studyScene) {
                    StudyScene.UNIT_TEST_MEANING -> {
                        GetWordUnitTestResultTask(vHelper.activity, taskListener, unitId).execute()
                        goUnitTestParam.courseUnit.wordUnitCheckId = unitId
                    }
                    StudyScene.UNIT_TEST_WATCH -> {
                        GetWatchUnitTestResultTask(vHelper.activity, taskListener, unitId).execute()
                        goUnitTestParam.courseUnit.lastUnitWriteCheckId = unitId
                    }
                    StudyScene.UNIT_TEST_LISTEN -> {
                        GetListenUnitTestResultTask(vHelper.activity, taskListener, unitId).execute()
                        goUnitTestParam.courseUnit.wordLastDictateChuangGuanCheckId = unitId
                    }
                    else -> {
                    }
                }
            }

            private fun getTaskListener(callback: TaskCallback): ViewHelperTaskListener<HRWordUnitTestResult> {
                return object : ViewHelperTaskListener<HRWordUnitTestResult>(vHelper) {
                    override fun onNetworkBroken() {
                        callback.onFailed(null)
                    }

                    override fun onTaskCancel() {
                        callback.onFailed(null)
                    }

                    /**
                     * Calls super first so the base handling of the message still runs before the
                     * task is marked failed.
                     */
                    override fun onReturnToastMsgErrorCode(errorMsg: String) {
                        super.onReturnToastMsgErrorCode(errorMsg)
                        callback.onFailed(null)
                    }

                    override fun onSuccessReturn(result: HRWordUnitTestResult) {
                        // The result is built from the course, the course unit and the scene, and
                        // onSuccess passes it on to the set's callback.
                        callback.onSuccess(result.getWordUnitTestResult(goUnitTestParam.course, goUnitTestParam.courseUnit, studyScene))
                    }
                }
            }
        })
    }

    /**
     * Both a broken network and a successful reply clear the uploader and call onSuccess, so the
     * user can leave even when offline.
     */
    fun exitMiddle(vHelper: ViewHelper, onSuccess: () -> Unit) {
        val taskListener = object : ViewHelperTaskListener<HRSubmitWordUnitTest>(vHelper) {
            override fun onNetworkBroken() {
                onFinish()
            }

            override fun onSuccessReturn(result: HRSubmitWordUnitTest) {
                onFinish()
            }

            private fun onFinish() {
                uploader.clear()
                onSuccess()
            }
        }
        uploader.upload(vHelper.activity, taskListener, studentUnitId, totalAmount, studyScene, true)
    }

    /**
     * Serializable, so the current question, total count and streak can be stored with the model.
     */
    class RunningStatus:Serializable {
        var currentQuestion: TestWord? = null
        var totalAmount = 0
        val continuousRightCounter = ContinuousRightCounter()
    }

    /**
     * A plain list used as a queue: next reads from position 0 through removeOn, so questions come
     * out in the order they were added.
     */
    private class SentencePool:Serializable {
        private val queue = mutableListOf<TestWord>()
        fun addNew(questions: List<TestWord>): Boolean {
            return queue.addAll(questions)
        }

        fun next(): TestWord? {
            return queue.removeOn(0)
        }

        @Suppress("MemberVisibilityCanBePrivate")
        fun size(): Int {
            return queue.size
        }
    }

    /**
     * Counts answers held by the uploader, not questions taken from the pool, and it drops to zero
     * after a successful submit clears the uploader.
     */
    val studiedAmount: Int
        get() = uploader.getQuestionSize()

    val totalAmount: Int
        get() = runningStatus.totalAmount

    val rightAmount: Int
        get() = uploader.getRightAmount()

    /**
     * Read from config.scheduleConfig, so this throws if takeoutStartSerializable never set
     * config.
     */
    val testLimitTips: String
        get() = config.scheduleConfig.testGapLimitTips

    val continuousRightCount: Int
        get() = runningStatus.continuousRightCounter.continuousRightCount

    /**
     * Also comes from config.scheduleConfig, with the same requirement that config was set first.
     */
    val validStudyActionGap: Int
        get() = config.scheduleConfig.maxValidTime
}
