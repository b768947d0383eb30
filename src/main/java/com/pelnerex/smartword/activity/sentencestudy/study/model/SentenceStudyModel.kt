/*
 * Holds the state of one sentence study session and drives it. takeoutStartParam fills the session
 * fields, then builds a StudyProcessController over a position map of the sentence pool, the
 * running status and the uploader, and hands it the first sentences. The running status takes its
 * current sentence from the same pool. Callers read or pull that sentence, record the answer, then
 * dispatch it back. At the end, submit runs a two-step task set that uploads results and then
 * fetches the study detail, while upload sends pending results on early exit.
 */
package com.pelnerex.smartword.activity.sentencestudy.study.model

import android.os.Parcelable
import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.smartword.activity.sentencestudy.study.SentenceStudyActivity
import com.pelnerex.smartword.activity.sentencestudy.study.model.model.RunningStatus
import com.pelnerex.smartword.activity.sentencestudy.study.model.model.SentenceStudyConfig
import com.pelnerex.smartword.activity.sentencestudy.study.model.model.StudySentence
import com.pelnerex.smartword.activity.sentencestudy.study.model.utils.toTyped
import com.pelnerex.smartword.base.activity.mvp.BaseModel
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.operators.opparam.StudyOPListenerFactory
import com.pelnerex.smartword.task.sentence.study.detail.GetSentenceStudyDetailTask
import com.pelnerex.smartword.task.sentence.study.detail.HRSentenceResultDetail
import com.pelnerex.smartword.task.sentence.study.submit.HRSubmitSentence
import com.pelnerex.smartword.util.addBuild
import com.pelnerex.smartword.util.data.TransientData
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.util.errorcanary.mustNotNull
import com.pelnerex.smartword.util.mutableListAdd
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTask
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTaskSet
import com.pelnerex.smartword.util.retryutils.continuoustask.TaskCallback
import kotlinx.android.parcel.Parcelize

class SentenceStudyModel : BaseModel() {

    /**
     * These lateinit fields are assigned only in takeoutStartParam; reading one before that runs
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var studentUnitId: String
    private lateinit var config: SentenceStudyConfig
    @Transient
    private lateinit var routerParam: StudyOPListenerFactory.StudyParam
    lateinit var studyScene: StudyScene
        private set
    private lateinit var studyController: StudyProcessController

    private val questionPool = SentencePool()
    /**
     * The lambda gives the running status its current sentence by calling questionPool.next(),
     * which ties it to the same pool the controller fills.
     */
    private val runningStatus = RunningStatus(
            TransientData({
                questionPool.next()
            })
    )

    private val uploader = Uploader()

    /**
     * Built on the first submit and reused after that; transient, so it is never serialized with
     * the model.
     */
    @Transient
    private var studyFinishTaskSet: ContinuousTaskSet? = null

    /**
     * All the data one session needs, in a single Parcelable; questions is the first batch handed
     * to dispatchNew.
     */
    @Parcelize
    data class StartParam(
            val studentUnitId: String,
            val studyScene: StudyScene,
            val routerParam: StudyOPListenerFactory.StudyParam,
            val config: SentenceStudyConfig,
            val questions: List<StudySentence>
    ) : Parcelable

    override fun takeoutStartParam(param: Parcelable) {
        // 外部调用, kotlin约束不了, 只能语义抛错
        if (param !is StartParam) {
            // After the error report the method returns, so every lateinit field stays unset and
            // later calls on the model throw.
            ErrorCanary.alertError("ShouldNotBeWrongType", "$param should be ")
            return
        }
        studentUnitId = param.studentUnitId
        config = param.config
        studyScene = param.studyScene
        routerParam = param.routerParam
        // 题目位置 -> 负责处理该位置题目的对象
        val questionProcessors = mapOf(
                1 to questionPool,
                2 to runningStatus,
                3 to questionPool,
                4 to uploader
        )
        // The map gives questionPool for both positions 1 and 3, the running status for 2 and the
        // uploader for 4.
        studyController = StudyProcessController(questionProcessors, config)
        // This must come after the fields above are set, because the controller is built with
        // config and receives the first batch right away.
        studyController.dispatchNew(param.questions)
    }

    override fun getExtraNeedSaveParcelable(): Parcelable? {
        return routerParam
    }

    override fun setExtraNeedSaveParcelable(data: Parcelable) {
        // The unchecked cast throws ClassCastException if data is not a StudyParam.
        routerParam = data as StudyOPListenerFactory.StudyParam
    }

    fun getCurrentQuestion(): TypedQuestion? {
        // Reads the current sentence without removing it; toTyped needs config, so
        // takeoutStartParam must have run.
        return runningStatus.currentQuestion.data.toTyped(config)
    }

    fun pullCurrentQuestion(): StudySentence? {
        // Unlike getCurrentQuestion, this takes the sentence out of the running status through
        // pull.
        return runningStatus.currentQuestion.pull()
    }

    fun updateRecord(studiedQuestion: StudySentence) {
        // Only the sentence's isLastTimeRight flag reaches the running status.
        runningStatus.answerResult(studiedQuestion.controlParam.isLastTimeRight)
    }

    fun dispatch(studiedQuestion: StudySentence) {
        studyController.dispatchStudied(studiedQuestion)
    }

    fun submit(vHelper: ViewHelper, callBack: ContinuousTaskSet.Callback) {
        // The set is created once, so the vHelper and callBack from the first call stay in use on
        // every later submit.
        if (studyFinishTaskSet == null) {
            initStudyFinishTaskSet(vHelper, callBack)
        }
        studyFinishTaskSet?.startOnce()
    }

    // 先提交学习结果, 再凭返回的unitId获取学习详情
    private fun initStudyFinishTaskSet(vHelper: ViewHelper, callBack: ContinuousTaskSet.Callback) {
        studyFinishTaskSet = ContinuousTaskSet(callBack).apply {

            // First task: on success the server's unitId is passed to callback.onSuccess before
            // the uploader is cleared. A failed return or a broken network reports failure with no
            // value.
            addTask(object : ContinuousTask() {
                override fun run(callback: TaskCallback, extra: Any?) {
                    upload(callback)
                }

                private fun upload(callback: TaskCallback) {
                    uploader.uploadOnFinish(vHelper.activity,
                            object : ViewHelperTaskListener<HRSubmitSentence>(vHelper) {
                                override fun onSuccessReturn(result: HRSubmitSentence) {
                                    callback.onSuccess(result.unitId)
                                    uploader.clear()
                                }

                                override fun onFailedReturn() {
                                    callback.onFailed(null)
                                }

                                override fun onNetworkBroken() {
                                    callback.onFailed(null)
                                }
                            }, studentUnitId
                    )
                }
            })

            addTask(object : ContinuousTask() {
                override fun run(callback: TaskCallback, extra: Any?) {
                    // If extra is null or not a String, the run returns without calling callback,
                    // so the task reports neither success nor failure.
                    if (!extra.mustNotNull()) {
                        return
                    }
                    if (extra !is String) {
                        ErrorCanary.alertError("ShouldNotBeWrongType", "$extra should be ")
                        return
                    }
                    goFinishActivity(extra, callback)
                }

                private fun goFinishActivity(unitId: String, callback: TaskCallback) {
                    GetSentenceStudyDetailTask(vHelper.activity,
                            object : ViewHelperTaskListener<HRSentenceResultDetail>(vHelper) {
                                override fun onSuccessReturn(result: HRSentenceResultDetail) {
                                    // A null result from getDetailModel counts as a failure of
                                    // this task.
                                    val startParam = result.getDetailModel(studyScene, routerParam)
                                    if (startParam == null) {
                                        callback.onFailed(null)
                                        return
                                    }
                                    // Success goes straight to the set's callBack with the start
                                    // data, not to this task's callback.
                                    callBack.onSuccess(startParam)
                                }

                                override fun onFailedReturn() {
                                    callback.onFailed(null)
                                }

                                override fun onNetworkBroken() {
                                    callback.onFailed(null)
                                }
                            },
                            unitId
                    ).execute()
                }

            })
        }
    }

    fun upload(vHelper: ViewHelper, onSuccess: () -> Unit) {
        // The list sent is questionPool.dumpStrengthen() with the current sentence's data
        // appended.
        uploader.uploadOnExit(vHelper.activity,
                object : ViewHelperTaskListener<HRSubmitSentence>(vHelper) {
                    override fun onSuccessReturn(result: HRSubmitSentence) {
                        onFinish()
                    }

                    // A broken network takes the same path as success: the uploader is still
                    // cleared and onSuccess still runs.
                    override fun onNetworkBroken() {
                        onFinish()
                    }

                    private fun onFinish() {
                        uploader.clear()
                        onSuccess()
                    }
                }, studentUnitId,
                mutableListAdd(questionPool.dumpStrengthen())
                        .addBuild(runningStatus.currentQuestion.data)
        )
    }

    fun getProgress(): SentenceStudyActivity.Progress {
        // The second value is the strengthen count plus one; for example, 3 strengthen sentences
        // give 4. The first value is the uploader's questionSize.
        return SentenceStudyActivity.Progress(uploader.questionSize, questionPool.getStrengthenSize() + 1, questionPool.getNewSize())
    }

    fun getToUploaderSize(): Int {
        // Sentences still to be sent are the uploader's plus the strengthen ones; for example, 5
        // held and 2 strengthen give 7.
        return uploader.questionSize + questionPool.getStrengthenSize()
    }

    fun getValidStudyActionGap(): Int {
        // Passes through maxValidTime from the schedule config that takeoutStartParam set.
        return config.scheduleConfig.maxValidTime
    }
}
