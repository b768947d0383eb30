/*
 * Runs one exercise session. It unpacks the start parameter into a question pool, a study
 * controller and an uploader, serves questions drawn from the pool, and tracks study counts and
 * right-answer streaks. Answered words go back through dispatch to the controller, which was given
 * the pool and the uploader as receivers keyed by priority. Submitting chains two tasks: upload
 * the answers, then fetch the result detail using the unit id the upload returned. Exiting midway
 * only uploads. takeoutStartSerializable must run first, because every lateinit field, including
 * the pool the current question is drawn from, is set there.
 */
package com.pelnerex.smartword.activity.exercise.exercise.model

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.core.net.TaskListener
import com.pelnerex.smartword.activity.exercise.exercise.ExerciseRouter
import com.pelnerex.smartword.activity.exercise.exercise.model.model.ExerciseConfig
import com.pelnerex.smartword.activity.exercise.exercise.model.model.ExerciseQuestion
import com.pelnerex.smartword.activity.exercise.exercise.model.model.ExerciseWord
import com.pelnerex.smartword.activity.exercise.exercise.model.utils.toTyped
import com.pelnerex.smartword.base.activity.mvp.BaseModel
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.highlightkeyboard.HighlightKeyboardView
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.ContinuousRightCounter
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.task.word.exercise.detail.GetExerciseResultTask
import com.pelnerex.smartword.task.word.exercise.detail.HRExerciseResultDetail
import com.pelnerex.smartword.task.word.exercise.submit.HRSubmitExerciseWords
import com.pelnerex.smartword.util.data.TransientData
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.util.errorcanary.mustNotNull
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTask
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTaskSet
import com.pelnerex.smartword.util.retryutils.continuoustask.TaskCallback
import java.io.Serializable

class ExerciseModel : BaseModel() {
    private lateinit var studentUnitId: String //练习的学生学习单元
    lateinit var exerciseType: ExerciseRouter.ExerciseType //本次练习类型
    private lateinit var keyboardType: HighlightKeyboardView.KeyboardType
    private lateinit var config: ExerciseConfig //练单配置
    private lateinit var questionPool: RecommendablePool //待练题目池
    private lateinit var studyController: StudyProcessController //题目导入管理
    /**
     * The lambda reads questionPool only when TransientData invokes it. It is written before the
     * lateinit pool exists, so it is safe only if nothing asks for a question until
     * takeoutStartSerializable has set the pool.
     */
    private val runningStatus = RunningStatus(TransientData({
        questionPool.next()
    })) //当前运行状态
    private val uploader = Uploader() //上传管理
    val studyScene: StudyScene = StudyScene.EXERCISE

    /**
     * This field is marked transient, so Java serialization skips it. When it is null, submit
     * simply builds it again.
     */
    @Transient
    private var studyFinishTaskSet: ContinuousTaskSet? = null

    override fun takeoutStartSerializable(param: Serializable) {
        // On a wrong type it returns before any lateinit field is set. Any later getter would then
        // throw UninitializedPropertyAccessException.
        if (param !is StartParam) {
            ErrorCanary.alertError("ShouldNotBeWrongType", "$param should be ")
            return
        }
        this.studentUnitId = param.studentUnitId
        this.config = param.config
        this.exerciseType = param.exerciseType
        // The total is fixed here from the incoming list and is never changed afterwards in this
        // class. For example, 20 words keep getTotalAmount at 20 no matter how many wrong answers
        // come back for retry.
        this.runningStatus.totalAmount = param.questions.size
        keyboardType = getKeyboardType(param.isKeyboardHighlight)
        this.questionPool = RecommendablePool(exerciseType)
        // The first round and the wrong answers share one receiver, the pool. Only the third
        // priority goes to the uploader.
        val receiverAndQuestions = mapOf(
            1 to questionPool,//导入第一轮问题，导入优先级1
            2 to questionPool,//导入错题，导入优先级2
            3 to uploader//导入上传者，导入优先级3
        )
        studyController = StudyProcessController(
            receiverAndQuestions,
            config,
            questionPool
        )
        // Every starting word goes through the same controller path as studied ones, so the pool
        // is filled before the first question is requested.
        studyController.dispatchNew(param.questions) //先导入传入的所有问题
    }

    private fun getKeyboardType(
        isKeyboardHighlight: Boolean?
    ): HighlightKeyboardView.KeyboardType {
        // A null flag counts as not highlighted, so it falls to NORMAL_NO_SWITCH.
        return if (isKeyboardHighlight == true) {
            HighlightKeyboardView.KeyboardType.HIGHLIGHT_NO_SWITCH
        } else {
            HighlightKeyboardView.KeyboardType.NORMAL_NO_SWITCH
        }
    }

    fun getCurrentQuestion(): TypedQuestion? {
        // This reads the held data without calling pull. The word is then converted with the
        // session config and keyboard type, and a null question passes to toTyped as null.
        val q = runningStatus.currentQuestion.data as ExerciseQuestion?
        return q.toTyped(config, keyboardType)
    }

    fun pullCurrentQuestion(): ExerciseQuestion? {
        // This uses pull, unlike getCurrentQuestion, which only reads the held data.
        return runningStatus.currentQuestion.pull() as ExerciseQuestion?
    }

    //更新对错题记录
    fun updateRecord(studiedQuestion: ExerciseWord) {
        // A null flag leaves the streak counter untouched. Only true or false results are fed to
        // it.
        val isContinuousRight = studiedQuestion.statisticRecord.isContinuousRight
        if (isContinuousRight != null) {
            runningStatus.continuousRightCounter.answerResult(isContinuousRight)
        }
    }

    fun updateStudiedTimes(): Int {
        // This is a post-increment, so the caller gets the count before this answer. For example,
        // with studiedTimes at 3 the call returns 3 and stores 4.
        return (runningStatus.studiedTimes ++)//先使用，再自增
    }

    fun dispatch(studiedQuestion: ExerciseWord) {
        studyController.dispatchStudied(studiedQuestion)
    }

    fun submit(vHelper: ViewHelper, callBack: ContinuousTaskSet.Callback) {//提交练习action
        // The set is built once and then reused. The callBack and vHelper from the first call stay
        // bound, and later calls only restart it.
        if (studyFinishTaskSet == null)
            initStudyFinishTaskSet(vHelper, callBack)
        studyFinishTaskSet?.startOnce()
    }

    private fun initStudyFinishTaskSet(vHelper: ViewHelper, callBack: ContinuousTaskSet.Callback) {
        studyFinishTaskSet = ContinuousTaskSet(callBack)
        // On success this task passes the server's unit id to the next task as its extra. Failure
        // and a broken network both report failure with no value.
        studyFinishTaskSet?.addTask(object : ContinuousTask() {//上传动作
            override fun run(callback: TaskCallback, extra: Any?) {
                upload(callback)
            }

            private fun upload(callback: TaskCallback) {
                uploader.upload(
                    vHelper.activity,
                    object : ViewHelperTaskListener<HRSubmitExerciseWords>(vHelper) {
                        override fun onFailedReturn() {
                            callback.onFailed(null)
                        }

                        override fun onSuccessReturn(result: HRSubmitExerciseWords) {
                            callback.onSuccess(result.unitId)
                            // The uploader is cleared only after the server accepted the upload,
                            // so a failed submit keeps the answers for a retry.
                            uploader.clear()
                        }

                        override fun onNetworkBroken() {
                            callback.onFailed(null)
                        }
                    },
                    studentUnitId, getTotalAmount(), exerciseType, keyboardType, false
                )
            }
        })
        studyFinishTaskSet?.addTask(object : ContinuousTask() { //上传完进入结束界面
            override fun run(callback: TaskCallback, extra: Any?) {
                // The extra is the unit id handed on by the upload task. It must be a non-null
                // String, otherwise the task returns without calling its callback.
                if (!extra.mustNotNull())//绑定了返回空的崩溃保护
                    return
                var success = true //校验类型是否正确
                if (extra !is String) {
                    ErrorCanary.alertError("ShouldNotBeWrongType", "$extra should be ")
                    success = false
                }
                if (!success) {
                    return;
                }
                goFinishActivity(extra as String, callback)
            }

            private fun goFinishActivity(unitId: String, callback: TaskCallback) {
                GetExerciseResultTask(
                    vHelper.activity,
                    object : ViewHelperTaskListener<HRExerciseResultDetail>(vHelper) {
                        override fun onFailedReturn() {
                            callback.onFailed(null)
                        }

                        override fun onSuccessReturn(result: HRExerciseResultDetail) {
                            // The fetched result goes to the Callback given to submit.
                            callBack.onSuccess(result.get())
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

    //--------------------------------退出中途--------------------------------
    fun exitMiddle(vHelper: ViewHelper, onSuccess: () -> Unit) {
        // onFailedReturn is not overridden, so only success or a broken network reach onFinish.
        // Both of them clear the uploader and end the exit.
        val listener: TaskListener<HRSubmitExerciseWords> = object :
                ViewHelperTaskListener<HRSubmitExerciseWords>(vHelper) {
            override fun onNetworkBroken() {
                onFinish()
            }

            override fun onSuccessReturn(result: HRSubmitExerciseWords) {
                onFinish()
            }

            private fun onFinish() {
                uploader.clear()
                onSuccess()
            }
        }
        // This uses the same upload call as submit, but passes true where submit passes false.
        uploader.upload(
            vHelper.activity,
            listener,
            studentUnitId,
            getTotalAmount(),
            exerciseType,
            keyboardType,
            true
        )
    }

    //--------------------------------各种状态加载--------------------------------
    fun getToStudyAmount(): Int {
        return questionPool.getAllSize()
    }

    fun getStudiedTimes(): Int {
        return runningStatus.studiedTimes
    }

    fun getStudiedAmount(): Int {
        // The count is what is waiting in the uploader plus the pool's strengthen size. Both parts
        // are read live, so the value shrinks when the uploader is cleared.
        return uploader.getQuestionSize() + questionPool.getStrengthenSize()
    }

    fun getTotalAmount(): Int {
        return runningStatus.totalAmount
    }

    fun getContinuousRightCount(): Int {
        return runningStatus.continuousRightCounter.continuousRightCount
    }

    fun getValidStudyActionGap(): Int {
        // The value comes straight from the schedule part of the config that was received at
        // start.
        return config.scheduleConfig.maxValidTime
    }

    data class StartParam(
        val studentUnitId: String,
        val exerciseType: ExerciseRouter.ExerciseType,
        val isKeyboardHighlight: Boolean?,
        val config: ExerciseConfig,
        val questions: List<ExerciseWord>
    ) : Serializable

    /**
     * This bundles the per-session counters with the lazily filled current question, so they
     * serialize together.
     */
    class RunningStatus(val currentQuestion: TransientData<ExerciseQuestion?>) :
        Serializable {
        var studiedTimes = 0
        var totalAmount = 0
        val continuousRightCounter = ContinuousRightCounter()
    } //运行状态，包括连续答对计数，已学次数，总数
}
