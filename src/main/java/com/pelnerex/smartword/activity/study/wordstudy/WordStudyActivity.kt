/*
 * Runs the word-study screen and the static entry points that open it. Callers use start or
 * startForReading: both fetch unit questions with GetUnitStudyQuestionsTask, then go through
 * StudyGuidePipLine or straight to realStart. realStart parses the result, resets upload and
 * interval state, and routes here with a WordStudyModel.StartParam. Once open, WordStudyPresenter
 * drives the screen through IView callbacks (questions, progress, dialogs, themes), and EventBus
 * string events are forwarded back to it.
 */
package com.pelnerex.smartword.activity.study.wordstudy

import android.annotation.SuppressLint
import android.app.Activity
import android.support.v4.app.Fragment
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.pelnerex.core.helper.activityhelper.ActivityRouter
import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.reading.ReadingIdentity
import com.pelnerex.smartword.activity.study.StudyGuidePipLine
import com.pelnerex.smartword.activity.study.wordstudy.model.WordStudyModel
import com.pelnerex.smartword.activity.study.wordstudy.model.model.WordUnit
import com.pelnerex.smartword.activity.study.wordstudy.presenter.IView
import com.pelnerex.smartword.activity.study.wordstudy.presenter.WordStudyPresenter
import com.pelnerex.smartword.activity.wordunittest.WordUnitTestVM
import com.pelnerex.smartword.base.activity.mvp.BaseMVPActivity
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.initSingleLineProgressBar
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.showFragment
import com.pelnerex.smartword.purejava.model.Course
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.purejava.model.StudentPermission
import com.pelnerex.smartword.service.assignquestionmanager.studymanager.EnhanceIntervalAdjuster
import com.pelnerex.smartword.service.assignquestionmanager.studymanager.upload.UploadStudyWordService
import com.pelnerex.smartword.task.word.study.studywords.GetUnitStudyQuestionsTask
import com.pelnerex.smartword.task.word.study.studywords.HRGetUnitStudyQuestionsKt
import com.pelnerex.smartword.util.view.setOnViewClickListener
import com.pelnerex.smartword.widget.horizontalprogressbar.HorizontalProgressBar
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is the IView for WordStudyPresenter: it only renders what the presenter asks for
 * and passes user actions (report error, events) back to it.
 */
class WordStudyActivity : BaseMVPActivity<IView, WordStudyModel, WordStudyPresenter>(), IView {

    companion object {
        fun start(
            viewHelper: ViewHelper,
            course: Course,
            courseUnit: CourseUnit,
            studentPermission: StudentPermission,
            dialogCloseListene: View.OnClickListener?=null
        ) {
            // Fetches the unit's questions by courseUnit.wordUnitId. On success the result goes
            // through the guide pipeline, whose AfterStudy callback finishes the calling activity
            // once study ends.
            GetUnitStudyQuestionsTask(
                viewHelper.activity,
                object : ViewHelperTaskListener<HRGetUnitStudyQuestionsKt>(viewHelper) {
                    override fun onNetworkBroken() {
                        viewHelper.toastNetworkBroken()
                    }

                    override fun onSuccessReturn(result: HRGetUnitStudyQuestionsKt) {
                        startForGuide(viewHelper.activity, result, course, courseUnit,
                            studentPermission, object : StudyGuidePipLine.AfterStudy {
                                override fun onAfterStudy() {
                                    viewHelper.activity.finish()
                                }

                            }, dialogCloseListene)
                    }
                },
                courseUnit.wordUnitId
            ).execute()
        }

        /**
         * @param onEntry 进入学习页面后回调
         */
        fun startForReading(
            viewHelper: ViewHelper,
            readingIdentity: ReadingIdentity,
            onEntry: () -> Unit = {}) {
            // The unit id is passed as an empty string here; the reading flag and article reading
            // id select what to load instead.
            GetUnitStudyQuestionsTask(
                viewHelper.activity,
                object : ViewHelperTaskListener<HRGetUnitStudyQuestionsKt>(viewHelper) {
                    override fun onNetworkBroken() {
                        viewHelper.toastNetworkBroken()
                    }

                    override fun onSuccessReturn(result: HRGetUnitStudyQuestionsKt) {
                        // An empty Course and CourseUnit are used because a reading session has no
                        // course unit. onEntry runs right after realStart returns, even if
                        // realStart bailed out early.
                        realStart(viewHelper.activity, result, Course(), CourseUnit(), StudentPermission("3"), readingIdentity)
                        onEntry()
                    }
                }, "", readingIdentity.isFromReading, readingIdentity.articleReadingId
            ).execute()
        }

        @JvmStatic
        fun startForGuide(
            activity: Activity, result: HRGetUnitStudyQuestionsKt, course: Course,
            courseUnit: CourseUnit, studentPermission: StudentPermission,
            dialogCloseListene: View.OnClickListener?
        ) {
            // Delegates with a null AfterStudy, so the pipeline gets no callback after study.
            startForGuide(activity, result, course, courseUnit, studentPermission, null, dialogCloseListene)
        }

        @JvmStatic
        fun startForGuide(
            activity: Activity, result: HRGetUnitStudyQuestionsKt, course: Course,
            courseUnit: CourseUnit, studentPermission: StudentPermission,
            afterStudy: StudyGuidePipLine.AfterStudy?,
            dialogCloseListene: View.OnClickListener?
        ) {
            // Builds a fresh StudyGuidePipLine for each call and starts it; routing to realStart
            // is left to the pipeline.
            StudyGuidePipLine(
                activity, result, course, courseUnit, studentPermission, afterStudy, dialogCloseListene
            ).start()
        }

        fun realStart(activity: Activity, result: HRGetUnitStudyQuestionsKt, course: Course,
                      courseUnit: CourseUnit, studentPermission: StudentPermission) {
            // Non-reading entry: a ReadingIdentity of two empty strings stands for "not from
            // reading".
            realStart(activity, result, course, courseUnit, studentPermission, ReadingIdentity("", ""))
        }

        fun realStart(activity: Activity, result: HRGetUnitStudyQuestionsKt, course: Course,
                      courseUnit: CourseUnit, studentPermission: StudentPermission,
                      readingIdentity: ReadingIdentity) {
            // 进入学习页面
            val unitShortHandId = result.unitShortHandId ?: return

            // Parsing depends on whether the student is in experience mode. A null config stops
            // the launch with only a log entry and no user-facing message.
            val config = result.parseConfig(studentPermission.isInExperience)
            if (config == null) {
                WordStudyFacade.log("Config 解析失败")
                return
            }

            // The parsed word unit depends on the schedule's spell-period flag. pair.first is the
            // WordUnit and pair.second is passed unchanged into StartParam.
            val pair = result.parseWordUnit(config.scheduleConfig.isRemoveSpellPeriod, studentPermission.isInExperience)

            if (pair == null) {
                WordStudyFacade.log("单词 解析失败")
                return
            }

            WordStudyFacade.log("load success, groupSize:${pair.first.groups.size}")

            //清除未打包的学习数据
            UploadStudyWordService.clearUnPackagedWordsWithCheck(activity)

            //更新增强间隔配置
            EnhanceIntervalAdjuster.getInstance().updateConfig(result.getEnhanceIntervalConfig())

            // Course and unit travel in the view model, which also carries the reading identity
            // for later screens.
            val vm = WordUnitTestVM(course, courseUnit)
            vm.readingIdentity = readingIdentity
            // Mutates the words in place before they go into StartParam, so the screen receives
            // already-flagged words.
            addUnitStudySource(pair.first, readingIdentity.isFromReading)

            // Launches the activity with the view model and the parsed start data. Without a
            // non-null unitShortHandId, config and word pair, nothing is started.
            ActivityRouter.start(
                activity, WordStudyActivity::class.java, vm,
                WordStudyModel.StartParam(unitShortHandId, config, pair.first, pair.second)
            )
        }

        /**
         * 单词组中的单词标记本次学习是否来自阅读
         */
        private fun addUnitStudySource(wordUnit: WordUnit, fromReading: Boolean) {
            // Walks every group and word. An empty group list leaves nothing flagged and is not an
            // error.
            wordUnit.groups.forEach {
                it.words.forEach {
                    it.controlParam.isFromReading = fromReading
                }
            }
        }
    }

    /**
     * Starts as null, so the first changeTo call always applies a theme.
     */
    private var theme: ThemeChangeBridge.Theme? = null

    override fun createPresenter(view: IView): WordStudyPresenter {
        // The view parameter is ignored; this activity is passed directly as the view.
        return WordStudyPresenter(this)
    }

    override fun initView() {
        // The views looked up here and below come from the layout returned by getContentView.
        bindDefaultBackBtn(findViewById(R.id.vBack))

        val pb = findViewById<HorizontalProgressBar>(R.id.vProgressBar)
        initSingleLineProgressBar(pb)

        //初始化报错按钮
        initReportErrorBtn()
    }

    /**
     * Offered when the user tries to leave mid-group. onLeave is passed as the first click
     * listener and the second is null, so only the leave choice runs caller code.
     */
    override fun showDetainDialog(onLeave: () -> Unit) {
        SmartConfirmDialog(this).showCancelAndConfirm(
            false,
            "单词未学完，确定退出吗？",
            "退出将重学本组单词，不如再坚持下~", "退出", "继续学习",
            View.OnClickListener {
                onLeave()
            }, null
        )
    }

    override fun showUploadFailedDialog() {
        // Acknowledging the message finishes the activity, so study cannot continue after a failed
        // upload.
        SmartConfirmDialog(activity).showConfirm(
            null,
            "( *>.<* ) 网络不给力，学习数据未能成功提交，我们将在网络正常时继续提交~",
            "我知道了", object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    finish()
                }
            })
    }

    override fun showQuestion(fragment: Fragment) {
        // Each question fragment replaces the previous one in question_container.
        showFragment(fragment, R.id.question_container)
    }

    @SuppressLint("SetTextI18n")
    override fun updateProgress(studyingAmount: Int, totalAmount: Int) {
        val pb = findViewById<HorizontalProgressBar>(R.id.vProgressBar)
        // Progress is a fraction: 3 of 12 words gives 0.25, and the tip beside it reads "3 / 12".
        pb.setProgress(studyingAmount.toFloat() / totalAmount)

        val tips = findViewById<TextView>(R.id.vTips)
        tips.text = "$studyingAmount / $totalAmount"
    }

    private fun initReportErrorBtn() {
        // The icon is only shown; taps are caught by the larger FrameLayout around it.
        vHelper.show(findViewById<ImageView>(R.id.vReportError))
        val v = findViewById<FrameLayout>(R.id.vReportErrorClickArea)
        v.setOnViewClickListener {
            presenter.onReportError()
        }
    }

    // region 切换背景色
    override fun changeTo(theme: ThemeChangeBridge.Theme) {
        // Skips repeated requests for the current theme, so views are restyled only when the theme
        // actually changes.
        if (this.theme == theme) return

        // The when covers all three Theme constants used here. A theme added later would need its
        // own branch.
        when (theme) {
            ThemeChangeBridge.Theme.WHITE -> setBackgroundWhiteTheme()
            ThemeChangeBridge.Theme.GREEN -> makeBackgroundGreenThemePure()
            ThemeChangeBridge.Theme.GREEN_FIGURE -> setBackgroundGreenThemeFigure()
        }

        this.theme = theme

    }
    /**
     * 背景图片
     */
    private fun setBackgroundGreenThemeFigure() {
        // Shares the light-colored widget styling with the plain green theme; only the content
        // background differs.
        setGreenWidget()

        findViewById<LinearLayout>(R.id.activityContentLayout).background =
            vHelper.getDrawable(R.drawable.bg_word_question)
    }

    /**
     * Recolors back, tip text and report icon for dark backgrounds. setBackgroundWhiteTheme
     * restores the dark versions.
     */
    private fun setGreenWidget() {
        findViewById<ImageView>(R.id.vBack).setImageResource(R.drawable.selector_ic_toolbar_back_white)
        findViewById<TextView>(R.id.vTips).setTextColor(vHelper.getColor(R.color.c4_1))
        findViewById<ImageView>(R.id.vReportError).setImageResource(R.drawable.ic_error_correction_white)
    }

    /**
     * 背景绿色 无 单词排版的绿色背景
     */
    private fun makeBackgroundGreenThemePure() {
        setGreenWidget()

        // Clears the figure drawable a previous GREEN_FIGURE theme may have set before applying
        // the flat color.
        findViewById<LinearLayout>(R.id.activityContentLayout).background = null
        findViewById<LinearLayout>(R.id.activityContentLayout).setBackgroundColor(vHelper.getColor(R.color.c1_2))
    }

    /**
     * 背景白色
     */
    private fun setBackgroundWhiteTheme() {
        // Sets all three widgets explicitly because a green theme may have changed them before.
        findViewById<ImageView>(R.id.vBack).setImageResource(R.drawable.selector_ic_toolbar_back_black)
        findViewById<TextView>(R.id.vTips).setTextColor(vHelper.getColor(R.color.c3_3))
        findViewById<ImageView>(R.id.vReportError).setImageResource(R.drawable.ic_error_correction)

        findViewById<LinearLayout>(R.id.activityContentLayout).background = null
        findViewById<LinearLayout>(R.id.activityContentLayout).setBackgroundColor(vHelper.getColor(R.color.c4_1))
    }
    // endregion 切换背景色

    override fun registerActivityAliveCounter(aliveDuration: Long) {
        // Passes the presenter-chosen duration to the base activity's alive counter.
        registerAliveCounter(aliveDuration)
    }

    /**
     * String events posted on EventBus arrive here on the main thread and are handed to the
     * presenter unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventFlag: String) {
        presenter.onEvent(eventFlag)
    }

    override fun getContentView(): Int {
        return R.layout.activity_sentence_unit_test
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun isEnableEventBus(): Boolean {
        // Returns true, which pairs with the @Subscribe handler above.
        return true
    }

    override fun showStandardToolBar(): Boolean {
        // The standard toolbar is off because the layout has its own back button, progress bar and
        // tip text.
        return false
    }

}
