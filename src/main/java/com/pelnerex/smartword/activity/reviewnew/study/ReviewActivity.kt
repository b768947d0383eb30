/*
 * Acts as the view of an MVP review screen: ReviewPresenter drives it through showQuestion,
 * updateProgress, changeTo, showEmptyView and showDetainDialog. When launched from a BaseActivity,
 * start first waits for the audio of each sentence question in ReviewFacade's pool, then routes
 * here with the course and unit. The progress bar and remaining-count text pass through two
 * counters whose state persists across updates. The applied theme is cached, so calling changeTo
 * again with the same theme changes nothing.
 */
package com.pelnerex.smartword.activity.reviewnew.study

import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import com.pelnerex.core.helper.activityhelper.ActivityRouter
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.reviewnew.study.model.ReviewModel
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewSentence
import com.pelnerex.smartword.activity.reviewnew.study.presenter.IView
import com.pelnerex.smartword.activity.reviewnew.study.presenter.ReviewPresenter
import com.pelnerex.smartword.base.activity.BaseActivity
import com.pelnerex.smartword.base.activity.mvp.BaseMVPActivity
import com.pelnerex.smartword.function.audioresource.SimpleMultiResourceLoaderHelper
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge.Theme
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.initSingleLineProgressBar
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.showFragment
import com.pelnerex.smartword.purejava.model.Course
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.service.assignquestionmanager.base.Sentence
import com.pelnerex.smartword.util.data.NotAscendCounter
import com.pelnerex.smartword.util.data.NotDescendCounter
import com.pelnerex.smartword.util.view.setOnViewClickListener
import com.pelnerex.smartword.widget.RecordClickListener
import com.pelnerex.smartword.widget.dialog.BottomCloseDialog
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog
import kotlinx.android.synthetic.main.activity_sentence_unit_test.*

/**
 * 目前主要用于单词复习
 */
class ReviewActivity : BaseMVPActivity<IView, ReviewModel, ReviewPresenter>(), IView {
    // Each remaining count shown in vTips goes through this counter's updateAndGet, so the text
    // shows the counter's output, not the raw presenter value.
    private val toStudyAndStudyingAmountCounter =
        NotAscendCounter<Int, Int>(Int.MAX_VALUE, 1)
    // Keeps state between updateProgress calls, starting from 0, and the bar shows what
    // updateAndGet returns.
    private val progressCounter =
        NotDescendCounter<Float, Float>(0F)

    // Read only by showStandardToolBar, and nothing in this class assigns it.
    private var isShowToolBar: Boolean = false

    // Null until the first changeTo, so the first call always applies a theme.
    private var theme: Theme? = null

    companion object {
        fun start(context: Context, course: Course, courseUnit: CourseUnit) {
            // 如果context是activity，由于音频可能没缓存，这里需要执行一次监听等待
            if (context is BaseActivity) {
                val viewHelper = context.viewHelper
                // Only questions whose useQType is a Sentence add audio, and each such question is
                // cast to ReviewSentence, which throws if it holds another type.
                val allSentence = ReviewFacade.get().questionPool.dumpAllQuestions()

                // 建立监听队列
                val sentences = allSentence.filter { it.useQType is Sentence }.map {
                    val sentenceQuestion = it.question as ReviewSentence
                    sentenceQuestion.content.core.audio
                }
                // Launching is deferred into the helper's completion lambda, so the activity opens
                // only when the helper invokes it.
                SimpleMultiResourceLoaderHelper.start(viewHelper, "ReviewActivity", sentences) {
                    realStart(context, course, courseUnit)
                }
            } else {
                // Other contexts have no viewHelper here, so they launch at once without waiting
                // for audio.
                realStart(context, course, courseUnit)
            }
        }

        private fun realStart(context: Context, course: Course, courseUnit: CourseUnit) {
            ActivityRouter.start(
                context,
                ReviewActivity::class.java,
                ReviewModel.GoReviewFinishParam(course, courseUnit)
            )
        }
    }

    override fun createPresenter(view: IView): ReviewPresenter {
        return ReviewPresenter(this);
    }

    // The separate click area, not the report icon, receives clicks and forwards them to the
    // presenter.
    override fun initView() {
        initSingleLineProgressBar(vProgressBar)

        bindDefaultBackBtn(vBack)
        initReportErrorBtn()
    }

    private fun initReportErrorBtn() {
        vHelper.show(vReportError)
        vReportErrorClickArea.setOnViewClickListener { presenter.onReportError() }
    }

    override fun showQuestion(fragment: Fragment) {
        supportFragmentManager.showFragment(fragment, R.id.question_container)
    }

    // Progress is studied / (studied + remaining + 1). For example, 3 studied and 4.0 remaining
    // give 3/8 = 0.375. With non-negative inputs the +1 keeps the ratio below 1 and gives 0 when
    // both are 0.
    override fun updateProgress(
        toStudyAndStudyingAmount: Int,
        studiedTimes: Int,
        estimateStudyTimesRemain: Float
    ) {
        // 更新进度条
        val value = studiedTimes / ((studiedTimes + estimateStudyTimesRemain + 1).toFloat())
        vProgressBar.setProgress(progressCounter.updateAndGet(value))

        // 更新内容
        this.vTips.text = "剩余" + toStudyAndStudyingAmountCounter.updateAndGet(
            toStudyAndStudyingAmount
        )
    }

    // onLeave is wrapped as the first click listener and the second is null, so only one button
    // runs caller code.
    override fun showDetainDialog(onLeave: () -> Unit) {
        SmartConfirmDialog(this).showCancelAndConfirm(
            false,
            "",
            "还没复习完，确定要退出吗？",
            "退出",
            "继续复习",
            View.OnClickListener { onLeave() },
            null
        )
    }

    override fun changeTo(theme: Theme) {
        // When the theme is unchanged, no widget or background is touched.
        if (this.theme != theme) {
            when (theme) {
                Theme.WHITE -> setBackgroundWhiteTheme()
                Theme.GREEN -> makeBackgroundGreenThemePure()
                Theme.GREEN_FIGURE -> setBackgroundGreenThemeFigure()
            }
            this.theme = theme
        }
    }

    // Both green variants share setGreenWidget's icons and text colour. They differ only in
    // background: a drawable here, and a plain colour after clearing the drawable in
    // makeBackgroundGreenThemePure.
    private fun setBackgroundGreenThemeFigure() {
        setGreenWidget()
        activityContentLayout.background = vHelper.getDrawable(R.drawable.bg_word_question)
    }

    private fun setGreenWidget() {
        vBack.setImageResource(R.drawable.selector_ic_toolbar_back_white)
        vTips.setTextColor(vHelper.getColor(R.color.c4_1))
        vReportError.setImageResource(R.drawable.ic_error_correction_white)
    }

    private fun makeBackgroundGreenThemePure() {
        setGreenWidget()
        activityContentLayout.background = null
        activityContentLayout.setBackgroundColor(vHelper.getColor(R.color.c1_2))
    }

    // Resets every widget setGreenWidget changes and clears any figure drawable, so switching from
    // either green theme leaves no green styling.
    private fun setBackgroundWhiteTheme() {
        vBack.setImageResource(R.drawable.selector_ic_toolbar_back_black)
        vTips.setTextColor(vHelper.getColor(R.color.c3_3))
        vReportError.setImageResource(R.drawable.ic_error_correction)
        activityContentLayout.background = null
        activityContentLayout.setBackgroundColor(vHelper.getColor(R.color.c4_1))
    }

    override fun showToolBar() {
        initBaseToolBar()
    }

    // 默认不展示toolbar的
    override fun showStandardToolBar(): Boolean {
        return isShowToolBar
    }

    // Swaps in the empty-review layout and adds a toolbar button that opens a bottom dialog
    // showing ic_ebbinghaus_curve.
    override fun showEmptyView() {
        vHelper.errorView?.setEmptyDataView(View.inflate(this, R.layout.view_empty_review_word, null));
        vHelper.showEmptyDataView();

        // 增加按钮
        vHelper.addToolBarBtn(R.drawable.ic_question, object : RecordClickListener("复习引导") {
            override fun onRViewClick(v: View) {
                BottomCloseDialog(activity).showImage(R.drawable.ic_ebbinghaus_curve, false, null)
            }
        })
        vHelper.showToolBarBtns()
    }

    // 复习需要计时
    override fun registerActivityAliveCounter(aliveDuration: Long) {
        registerAliveCounter(aliveDuration)
    }

    override fun getContentView(): Int {
        return R.layout.activity_sentence_unit_test;
    }

    override fun getTitleText() = "单词复习完成"

}
