/*
 * Runs the sentence study screen and its two entry points, one for short and one for long
 * sentences. The static starters request the unit's questions, preload every question's audio and
 * only then open this activity with a StartParam carrying the unit id, scene, router parameter,
 * config and questions. Once open, the presenter drives the screen through IView by swapping
 * question fragments into a container, updating a five-node progress bar and showing the exit
 * dialog. The three text nodes and two progress markers are fields shared by initProgressBar,
 * which registers them with the bar once, and updateProgress, which changes them and redraws the
 * bar.
 */
package com.pelnerex.smartword.activity.sentencestudy.study

import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView

import com.pelnerex.core.helper.activityhelper.ActivityRouter
import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.core.net.GSHttpRequest
import com.pelnerex.core.net.TaskListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.sentencestudy.study.model.SentenceStudyModel
import com.pelnerex.smartword.activity.sentencestudy.study.presenter.IView
import com.pelnerex.smartword.activity.sentencestudy.study.presenter.StudyPresenter
import com.pelnerex.smartword.base.activity.mvp.BaseMVPActivity
import com.pelnerex.smartword.function.audioresource.SimpleMultiResourceLoaderHelper
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.showFragment
import com.pelnerex.smartword.operators.opparam.StudyOPListenerFactory
import com.pelnerex.smartword.task.sentence.study.longs.GetStudyLongSentenceQuestionsTask
import com.pelnerex.smartword.task.sentence.study.shorts.GetStudyShortSentenceQuestionsTask
import com.pelnerex.smartword.task.sentence.study.shorts.HRStudySentences
import com.pelnerex.smartword.widget.horizontalprogressbar.HorizontalProgressBar
import com.pelnerex.smartword.widget.horizontalprogressbar.ProgressNodes
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog
import com.saltedfishcaptain.flog.FLog

class SentenceStudyActivity : BaseMVPActivity<IView, SentenceStudyModel, StudyPresenter>(), IView {

    /**
     * 三个百分比固定节点
     */
    private val studiedAmountNode = ProgressNodes.ProgressNode(ProgressNodes.NodeType.TEXT, 0.25f)
    /**
     * Each text node is given a fixed float as its second argument, so the three labels keep their
     * places while only their text changes.
     */
    private val studyingAmountNode = ProgressNodes.ProgressNode(ProgressNodes.NodeType.TEXT, 0.5f)
    private val unStudyAmountNode = ProgressNodes.ProgressNode(ProgressNodes.NodeType.TEXT, 0.75f)

    /**
     * 进度条节点，用的是多进度条，分别表示已学完/学习中的位置
     */
    private val studiedProgressNode =
        ProgressNodes.ProgressNode(ProgressNodes.NodeType.MULTI_PROGRESS, 0xff68dc82.toInt())
    /**
     * The hex literals are too large for Int, so Kotlin types them as Long, and toInt() is
     * required to pass them as the node's Int argument.
     */
    private val studyingProgressNode =
        ProgressNodes.ProgressNode(ProgressNodes.NodeType.MULTI_PROGRESS, 0xfffccf2f.toInt())

    /**
     * 学习进度：已学完/学习中/未学习的数量
     */
    data class Progress(val studiedAmount: Int, val studyingAmount: Int, val unStudyAmount: Int) {
        // Computed on every read, so it always matches the three counts and is the denominator for
        // both marker positions.
        val allAmount: Int
            get() = studiedAmount + studyingAmount + unStudyAmount
    }

    /**
     * The view argument is not used; the activity passes itself to the presenter.
     */
    override fun createPresenter(view: IView): StudyPresenter {
        return StudyPresenter(this)
    }

    /**
     * The bar is configured before any updateProgress call can reach it.
     */
    override fun initView() {
        initProgressBar()
        bindDefaultBackBtn(findViewById<ImageView>(R.id.vBack))
        initReportErrorBtn()
    }

    private fun initReportErrorBtn() {
        // The report-error button only shows a toast saying the feature is coming soon.
        findViewById<ImageView>(R.id.vReportError).setOnClickListener {
            vHelper.toast("纠错功能，敬请期待")
        }
    }

    /**
     * Only the leave button runs onLeave; the continue button has a null listener, so choosing it
     * just closes the dialog and study goes on.
     */
    override fun showDetainDialog(onLeave: () -> Unit) {
        SmartConfirmDialog(this)
            .showCancelAndConfirm(
                false,
                "单元未学完，确定退出吗？",
                "再坚持一下，见证你的成绩~",
                "退出",
                "继续学习",
                View.OnClickListener { onLeave() },
                null
            )
    }

    /**
     * Each question fragment is placed into question_container through the showFragment extension
     * on the fragment manager.
     */
    override fun showQuestion(fragment: Fragment) {
        supportFragmentManager.showFragment(
            fragment,
            R.id.question_container
        )
    }

    /**
     * 初始化进度条
     */
    private fun initProgressBar() {
        // The text nodes and the multi-progress markers are passed to configNodes together in one
        // list, so the later updates to these same objects reach the bar.
        val nodes =
            ProgressNodes(
                arrayListOf(
                    studiedAmountNode, studyingAmountNode, unStudyAmountNode,
                    studiedProgressNode, studyingProgressNode
                )
            )
        findViewById<HorizontalProgressBar>(R.id.vProgressBar).configNodes(nodes)
    }

    /**
     * 更新进度条的显示
     */
    override fun updateProgress(progress: Progress) {
        studiedAmountNode.setText("已学完 ${progress.studiedAmount}")
        studyingAmountNode.setText("学习中 ${progress.studyingAmount}")
        unStudyAmountNode.setText("未学习 ${progress.unStudyAmount}")
        // Markers are cumulative: for 3 studied, 2 studying and 5 unstudied, allAmount is 10, the
        // studied marker sits at 0.3 and the studying marker at (3+2)/10 = 0.5.
        studiedProgressNode.setPosition(
            progress.studiedAmount.toFloat() / progress.allAmount
        )
        studyingProgressNode.setPosition(
            (progress.studiedAmount + progress.studyingAmount).toFloat() / progress.allAmount
        )
        // Setting text and positions only changes the node objects, and update() makes the bar
        // redraw with them.
        findViewById<HorizontalProgressBar>(R.id.vProgressBar).update()
    }

    /**
     * Forwards the presenter's requested duration to the base activity's alive counter.
     */
    override fun registerActivityAliveCounter(aliveDuration: Long) {
        registerAliveCounter(aliveDuration)
    }

    override fun getContentView(): Int {
        return R.layout.activity_sentence_study
    }

    /**
     * An empty title is returned, and showStandardToolBar returns false, because the layout
     * supplies its own back button.
     */
    override fun getTitleText(): String {
        return ""
    }

    override fun showStandardToolBar(): Boolean {
        return false
    }

    companion object {
        const val LOG_TAG = "SentenceStudy"

        /**
         * Writes msg as a single line under the SentenceStudy tag.
         */
        fun log(msg: String) {
            FLog
                .tag(LOG_TAG)
                .singleLine()
                .offset(1)
                .print(msg)
        }

        /**
         * Starts short-sentence study and differs from startLong only in its scene and in the
         * request class it builds.
         */
        @JvmStatic
        fun startShort(
            viewHelper: ViewHelper,
            studyParam: StudyOPListenerFactory.StudyParam,
            isNeedFinishLastActivity: Boolean
        ) {
            doStart(
                viewHelper = viewHelper,
                studentUnitId = studyParam.studentUnitId,
                studyScene = StudyScene.SHORT_SENTENCE_STUDY,
                routerParam = studyParam,
                isNeedFinishLastActivity = isNeedFinishLastActivity,
                taskCreator = { context, studentUnitId, taskListener ->
                    GetStudyShortSentenceQuestionsTask(
                        context,
                        studentUnitId,
                        taskListener
                    )
                }
            )
        }

        @JvmStatic
        fun startLong(
            viewHelper: ViewHelper,
            studyParam: StudyOPListenerFactory.StudyParam,
            isNeedFinishLastActivity: Boolean
        ) {
            doStart(
                viewHelper = viewHelper,
                studentUnitId = studyParam.studentUnitId,
                studyScene = StudyScene.LONG_SENTENCE_STUDY,
                routerParam = studyParam,
                isNeedFinishLastActivity = isNeedFinishLastActivity,
                taskCreator = { context, studentUnitId, taskListener ->
                    GetStudyLongSentenceQuestionsTask(
                        context,
                        studentUnitId,
                        taskListener
                    )
                }
            )
        }

        /**
         * Network request, audio preload and activity start run in that order, and the activity is
         * opened only after both earlier steps succeed.
         */
        private fun doStart(
            viewHelper: ViewHelper,
            studentUnitId: String,
            studyScene: StudyScene,
            routerParam: StudyOPListenerFactory.StudyParam,
            isNeedFinishLastActivity: Boolean,
            taskCreator: (Context, String, TaskListener<HRStudySentences>) -> GSHttpRequest<HRStudySentences>
        ) {
            val activity = viewHelper.activity

            // The anonymous ViewHelperTaskListener handles the result, and execute() sends the
            // request created by taskCreator.
            taskCreator(activity, studentUnitId, object: ViewHelperTaskListener<HRStudySentences>(viewHelper) {
                override fun onNetworkBroken() {
                    viewHelper.toastNetworkBroken()
                }

                override fun onSuccessReturn(result: HRStudySentences) {
                    // Only the questions for this scene are taken from the response.
                    val questions = result.getQuestions(studyScene)
                    // With no questions, a toast says there is nothing to study, and neither the
                    // preload nor the activity start happens.
                    if (questions.isEmpty()) {
                        viewHelper.toast("没有需要学习的题目哦~")
                        return
                    }

                    // One audio entry is collected per question, in question order.
                    val audioList = questions.map {
                        it.content.core.audio
                    }
                    // The callback flag is true when loading ended with an exception.
                    SimpleMultiResourceLoaderHelper.start(
                        viewHelper,
                        "SentenceStudyActivity",
                        audioList
                    ) { isFinishWithException ->
                        if (!isFinishWithException){
                            // The config and questions from the response are passed with the start
                            // arguments so the screen needs no second request.
                            val param = SentenceStudyModel.StartParam(
                                studentUnitId,
                                studyScene,
                                routerParam,
                                result.config,
                                questions
                            )

                            ActivityRouter.start(
                                viewHelper.activity,
                                SentenceStudyActivity::class.java,
                                param
                            )

                            // The calling activity is finished only after the new one has been
                            // started.
                            if (isNeedFinishLastActivity) {
                                viewHelper.activity.finish()
                            }
                        } else {
                            // A failed audio preload is reported with the same network-broken
                            // toast as a failed request.
                            viewHelper.toastNetworkBroken()
                        }
                    }
                }
            }).execute()
        }

    }

}
