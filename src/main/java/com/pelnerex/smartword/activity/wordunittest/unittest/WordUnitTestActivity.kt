/*
 * Runs a word unit test screen driven by a WordUnitTestPresenter through the IView interface.
 * Three companion starters open it through ActivityRouter, each with its own StudyScene and a
 * StartParam built from the same question set. Once it is running, the presenter calls back to put
 * each question fragment into the container and to update the progress bar and the "n / total"
 * text. It also calls back to show a confirm dialog when the user tries to leave and to register
 * an alive counter. The screen uses its own back button and progress bar in place of the standard
 * toolbar.
 */
package com.pelnerex.smartword.activity.wordunittest.unittest

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.app.Fragment
import android.view.View

import com.pelnerex.core.helper.activityhelper.ActivityRouter
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.wordunittest.WordUnitTestVM
import com.pelnerex.smartword.activity.wordunittest.unittest.model.WordUnitTestModel
import com.pelnerex.smartword.activity.wordunittest.unittest.presenter.IView
import com.pelnerex.smartword.activity.wordunittest.unittest.presenter.WordUnitTestPresenter
import com.pelnerex.smartword.base.activity.mvp.BaseMVPActivity
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.initSingleLineProgressBar
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.showFragment
import com.pelnerex.smartword.task.word.check.checkwords.HRWordUnitTestQuestions
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog
import com.saltedfishcaptain.flog.FLog
import kotlinx.android.synthetic.main.activity_sentence_unit_test.*

class WordUnitTestActivity : BaseMVPActivity<IView, WordUnitTestModel, WordUnitTestPresenter>(), IView {

    override fun createPresenter(view: IView): WordUnitTestPresenter {
        // The view argument is ignored; this activity, which itself implements IView, is passed
        // instead.
        return WordUnitTestPresenter(this)
    }

    companion object {
        @JvmStatic
        fun startMeaningTest(context: Context, result: HRWordUnitTestQuestions, wordUnitTestVM: WordUnitTestVM) {
            start(context, StudyScene.UNIT_TEST_MEANING, result, wordUnitTestVM)
        }

        @JvmStatic
        fun startListenTest(context: Context, result: HRWordUnitTestQuestions, wordUnitTestVM: WordUnitTestVM) {
            start(context, StudyScene.UNIT_TEST_LISTEN, result, wordUnitTestVM)
        }

        @JvmStatic
        fun startWatchTest(context: Context, result: HRWordUnitTestQuestions, wordUnitTestVM: WordUnitTestVM) {
            start(context, StudyScene.UNIT_TEST_WATCH, result, wordUnitTestVM)
        }

        /**
         * Packs the unit short id, scene, config and questions into a StartParam, sent alongside
         * the view-model parameter.
         */
        private fun start(context: Context, studyScene: StudyScene, result: HRWordUnitTestQuestions, goUnitTestParam: WordUnitTestVM) {
            ActivityRouter.start(context, WordUnitTestActivity::class.java, goUnitTestParam,
                    WordUnitTestModel.StartParam(result.getUnitShortId(), studyScene, result.getConfig(), result.getQuestions())
            )
        }

        const val LOG_TAG = "WordUnitTest"

        fun log(msg: String) {
            FLog.tag(LOG_TAG).singleLine().offset(1).print(msg)
        }
    }

    override fun initView() {
        // vProgressBar, vBack and vTips come from the synthetic import of the layout named in
        // getContentView.
        initSingleLineProgressBar(vProgressBar)
        bindDefaultBackBtn(vBack)
    }

    override fun getContentView() = R.layout.activity_sentence_unit_test

    override fun showStandardToolBar() = false

    override fun getTitleText() = ""

    // The confirm label is fixed rather than taken from the parameters; onLeave is reached only
    // through the first listener, and the second listener is null.
    override fun showDetainDialog(title: CharSequence, content: String, cancelText: String, onLeave: () -> Unit) {
        SmartConfirmDialog(this).showCancelAndConfirm(
                false,
                title,
                content,
                cancelText,
                "继续闯关",
                View.OnClickListener { onLeave() },
                null
        )
    }

    // Each question fragment is shown inside question_container.
    override fun showQuestion(fragment: Fragment) = supportFragmentManager.showFragment(fragment, R.id.question_container)

    // studiedAmount counts finished questions, so adding one shows the question now on screen: 2
    // studied of 10 gives a bar value of 0.3 and the text "3 / 10". The division is on floats, so
    // a total of zero yields Infinity rather than an exception.
    @SuppressLint("SetTextI18n")
    override fun updateProgress(studiedAmount: Int, totalAmount: Int) {
        vProgressBar.setProgress((studiedAmount + 1).toFloat() / totalAmount)
        vTips.text = "${studiedAmount + 1} / $totalAmount"
    }

    // Delegates to the base activity's registerAliveCounter with the duration the presenter
    // supplies.
    override fun registerActivityAliveCounter(aliveDuration: Long) = registerAliveCounter(aliveDuration)
}
