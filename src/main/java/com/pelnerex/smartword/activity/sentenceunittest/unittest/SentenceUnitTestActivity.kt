/*
 * Launches and hosts a sentence unit test screen. The companion's public entry points request
 * check questions with a short or long question task and preload each question's core audio. Only
 * after that do they route to this activity with a model start parameter, and they can optionally
 * finish the calling activity. Once running, the activity implements the IView callbacks for its
 * presenter: it supplies the layout, shows question fragments in a container, updates a progress
 * bar and position text, and shows a confirm dialog before leaving.
 */
package com.pelnerex.smartword.activity.sentenceunittest.unittest

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.pelnerex.core.helper.activityhelper.ActivityRouter
import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.core.net.GSHttpRequest
import com.pelnerex.core.net.TaskListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.sentenceunittest.unittest.model.SentenceUnitTestModel
import com.pelnerex.smartword.activity.sentenceunittest.unittest.presenter.IView
import com.pelnerex.smartword.activity.sentenceunittest.unittest.presenter.SentenceUnitTestPresenter
import com.pelnerex.smartword.function.audioresource.SimpleMultiResourceLoaderHelper
import com.pelnerex.smartword.base.activity.mvp.BaseMVPActivity
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.initSingleLineProgressBar
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.showFragment
import com.pelnerex.smartword.operators.listener.SenteceChuangGuanListener.StartSentenceChuangGuanParam
import com.pelnerex.smartword.task.sentence.check.check.longs.GetCheckLongSentenceQuestionsTask
import com.pelnerex.smartword.task.sentence.check.check.shorts.GetCheckShortSentenceQuestionsTask
import com.pelnerex.smartword.task.sentence.check.check.shorts.HRCheckSentence
import com.pelnerex.smartword.widget.horizontalprogressbar.HorizontalProgressBar
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog
import com.saltedfishcaptain.flog.FLog

class SentenceUnitTestActivity : BaseMVPActivity<IView, SentenceUnitTestModel, SentenceUnitTestPresenter>(), IView {

    companion object {

        /**
         * This overload takes only a unit id, passes a default StartSentenceChuangGuanParam and
         * never finishes the calling activity.
         */
        @JvmStatic
        fun startShort(
                viewHelper: ViewHelper,
                studentUnitId: String
        ) {
            start(viewHelper, studentUnitId, StudyScene.SHORT_SENTENCE_TEST, false, StartSentenceChuangGuanParam()) { context: Context, s: String, listener: TaskListener<HRCheckSentence> -> GetCheckShortSentenceQuestionsTask(context, s, listener)  }
        }

        @JvmStatic
        fun startShort(
                viewHelper: ViewHelper,
                goUnitTestParam: StartSentenceChuangGuanParam,
                isNeedFinishLastActivity: Boolean
        ) {
            // The unit id is read from the same param object that is forwarded to the activity, so
            // the request and the routed param refer to one unit.
            val studentUnitId = goUnitTestParam.studentUnitId
            start(viewHelper, studentUnitId, StudyScene.SHORT_SENTENCE_TEST, isNeedFinishLastActivity, goUnitTestParam){
                context: Context, s: String, listener: TaskListener<HRCheckSentence> -> GetCheckShortSentenceQuestionsTask(context, s, listener)
            }
        }

        @JvmStatic
        fun startLong(
                viewHelper: ViewHelper,
                goUnitTestParam: StartSentenceChuangGuanParam,
                isNeedFinishLastActivity: Boolean
        ) {
            val studentUnitId = goUnitTestParam.studentUnitId
            start(viewHelper, studentUnitId, StudyScene.LONG_SENTENCE_TEST, isNeedFinishLastActivity, goUnitTestParam){
                context: Context, s: String, listener: TaskListener<HRCheckSentence> -> GetCheckLongSentenceQuestionsTask(context, s, listener)
            }
        }

        /**
         * All public entry points share this flow and differ only in scene, finish flag, param and
         * taskCreator. taskCreator picks the request class, and the listener below turns its
         * result into navigation.
         */
        private fun start(
                viewHelper: ViewHelper,
                studentUnitId: String,
                studyScene: StudyScene,
                isNeedFinishLastActivity: Boolean,
                goUnitTestParam: StartSentenceChuangGuanParam,
                taskCreator : (context: Context, studentId: String, listener: TaskListener<HRCheckSentence>) -> GSHttpRequest<HRCheckSentence>
        ){
            taskCreator(viewHelper.activity, studentUnitId, object: ViewHelperTaskListener<HRCheckSentence>(viewHelper) {
                override fun onNetworkBroken() {
                    viewHelper.toastNetworkBroken()
                }

                override fun onSuccessReturn(result: HRCheckSentence) {
                    // The flag is true only for LONG_SENTENCE_TEST, so the scene decides which
                    // question set the result returns.
                    val questionInfos = result.getQuestions(studyScene == StudyScene.LONG_SENTENCE_TEST)
                    // With no questions the user gets a toast and the flow stops here: no audio is
                    // loaded and no activity is started.
                    if (questionInfos.isEmpty()) {
                        viewHelper.toast("没有需要学习的题目哦~")
                        return
                    }

                    // Every question's core audio is loaded before navigation. When the callback's
                    // boolean is true, it is treated like a network failure and the screen is not
                    // opened.
                    SimpleMultiResourceLoaderHelper.start(viewHelper, "SentenceUnitTestActivity", questionInfos.map { it.content.core.audio }){
                        if (it) {
                            viewHelper.toastNetworkBroken()
                        } else {
                            // The started activity receives both the caller's param and a
                            // StartParam with the unit id, scene, config from the result and the
                            // filtered question list.
                            ActivityRouter.start(
                                    viewHelper.activity, SentenceUnitTestActivity::class.java,
                                    goUnitTestParam,
                                    SentenceUnitTestModel.StartParam(studentUnitId, studyScene, result.getConfig(), questionInfos)
                            )
                            // The caller is finished only after the start request has been issued,
                            // and only when the entry point asked for it.
                            if (isNeedFinishLastActivity) {
                                viewHelper.activity.finish()
                            }
                        }
                    }
                }
            }).execute()
        }

        const val LOG_TAG = "SentenceUnitTest"
        /**
         * Every message goes to LOG_TAG as a single line.
         */
        fun log(msg: String) {
            FLog.tag(LOG_TAG).singleLine().offset(1).print(msg)
        }
    }


    override fun createPresenter(view: IView): SentenceUnitTestPresenter {
        // The presenter is built from this activity itself rather than from the view argument.
        return SentenceUnitTestPresenter(this)
    }

    override fun getContentView(): Int {
        return R.layout.activity_sentence_unit_test
    }

    override fun initView() {
        val progressBar = findViewById<HorizontalProgressBar>(R.id.vProgressBar)
        // The bar gets the shared single-line setup here. updateProgress later only sets its
        // value.
        initSingleLineProgressBar(progressBar)

        val backButton = findViewById<ImageView>(R.id.vBack)
        // The base class wires the back image as the default back button.
        bindDefaultBackBtn(backButton)
    }

    override fun showDetainDialog(title: CharSequence, content: String, cancelText: String, onLeave: () -> Unit) {
        val dialog = SmartConfirmDialog(this)
        // onLeave is passed as the first click listener and the second listener is null. Which
        // button runs it, and what the false flag does, are decided by SmartConfirmDialog.
        dialog.showCancelAndConfirm(false, title, content, cancelText,"继续闯关", View.OnClickListener {
            onLeave()
        }, null)
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun showQuestion(fragment: Fragment) {
        supportFragmentManager.showFragment(fragment, R.id.question_container)
    }

    @SuppressLint("SetTextI18n")
    override fun updateProgress(studiedAmount: Int, totalAmount: Int) {
        // studiedAmount counts finished questions, so the shown position is one ahead. For
        // example, 2 studied of 5 gives position 3, progress 3f / 5 = 0.6, and the text "3 / 5".
        val curPosition = studiedAmount + 1
        val progressBar = findViewById<HorizontalProgressBar>(R.id.vProgressBar)
        progressBar.setProgress(curPosition.toFloat() / totalAmount)

        val tvTips = findViewById<TextView>(R.id.vTips)
        tvTips.text = "$curPosition / $totalAmount"
    }

    override fun showStandardToolBar(): Boolean {
        // Returning false turns off the base activity's standard toolbar. The layout supplies its
        // own back button and progress bar instead.
        return false
    }

    override fun registerActivityAliveCounter(aliveDuration: Long) {
        // The duration is forwarded unchanged to the base activity's alive counter.
        registerAliveCounter(aliveDuration)
    }
}
