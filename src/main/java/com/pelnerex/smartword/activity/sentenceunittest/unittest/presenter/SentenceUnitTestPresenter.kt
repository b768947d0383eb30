/*
 * Runs one sentence unit test from the first question to the uploaded result. Each question comes
 * from the model and is turned into a fragment, then shown with the progress count and a fresh
 * alive counter. A result is merged, recorded and dispatched at most once per question. When the
 * model has no current question left, the studied questions are submitted, and on success the
 * result detail screen opens with the returned id. Back presses open a leave dialog: if some
 * questions are studied it shows a floored percentage score, and confirming it ends the test
 * through the model's mid-test exit.
 */
package com.pelnerex.smartword.activity.sentenceunittest.unittest.presenter

import android.text.style.ForegroundColorSpan

import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.sentenceunittest.finishdetail.SentenceUnitTestResultDetailActivity
import com.pelnerex.smartword.activity.sentenceunittest.unittest.model.SentenceUnitTestModel
import com.pelnerex.smartword.base.activity.mvp.BasePresenter
import com.pelnerex.smartword.function.alivecounter.AliveCounter
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult
import com.pelnerex.smartword.model.User
import com.pelnerex.smartword.util.SimpleSpanBuilder
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.util.errorcanary.mustNotNull
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTaskSet
import com.pelnerex.smartword.widget.rewardview.ReviewAnimatorView
import kotlin.math.floor

class SentenceUnitTestPresenter(view: IView) : BasePresenter<IView, SentenceUnitTestModel>(view) {
    /**
     * Set only after the user confirms a mid-test exit. From then on onBack returns at once, so a
     * second press cannot start exitMiddle again.
     */
    private var isFinished = false

    override fun createModel(): SentenceUnitTestModel = SentenceUnitTestModel()

    /**
     * Reload repeats only the upload, not the question display.
     */
    override fun onReload() {
        uploadStudiedQuestions()
    }

    override fun onStart() {
        showNewQuestion()
    }

    /**
     * Prevents a second result for the question on screen. trySubmitResult sets it, and
     * showNewQuestion clears it only once a fragment has been built.
     */
    private var isCurrentQuestionSubmitted = false

    private fun showNewQuestion() {
        val typedQuestion = model.getCurrentQuestion()

        if (checkMultiFinish(typedQuestion)) {
            return
        }
        if (!typedQuestion.mustNotNull()) {
            return
        }
        val questionFragment = typedQuestion.generateFragment(model.studyScene)
        // generateFragment returns null for any question type other than the watch and listen
        // combine-sentence types, so no question is shown.
        if (!questionFragment.mustNotNull()) {
            return
        }
        // Cleared before the fragment is shown, so the first answer to the new question is
        // accepted.
        isCurrentQuestionSubmitted = false
        view.showQuestion(questionFragment)
        startNewAliveCounter()
        view.updateProgress(model.getStudiedAmount(), model.getTotalAmount())
    }

    // No current question left means the test is done, so the results get uploaded
    private fun checkMultiFinish(question: TypedQuestion?): Boolean {
        question ?: run {
            uploadStudiedQuestions()
            return true
        }
        return false
    }

    private fun uploadStudiedQuestions() {
        model.submit(view.viewHelper, object : ContinuousTaskSet.Callback {
            override fun onSuccess(extra: Any?) {
                if (!extra.mustNotNull()) {
                    return
                }
                // The success extra must be the unit test id as a String. It is stored in
                // goUnitTestParam and also passed to the detail activity.
                if (extra !is String) {
                    ErrorCanary.alertError("ShouldNotBeWrongType", "$extra should be ")
                    return
                }

                model.goUnitTestParam.let {
                    it.updateUnitTestId(extra)
                    SentenceUnitTestResultDetailActivity.start(view.viewHelper, extra, model.studyScene, true, it, true)
                }
            }

            // No retry happens here; the upload is only attempted again through onReload.
            override fun onFailed(extra: Any?) {
                view.viewHelper.showNetworkBrokenView()
            }

            override fun onMessage(extra: Any?) {
            }
        })
    }

    private fun startNewAliveCounter() {
        // The same gap is registered with the view and used to restart the shared AliveCounter, so
        // each question starts its own time window.
        val gap = model.getValidStudyActionGap().toLong()
        view.registerActivityAliveCounter(gap)
        AliveCounter.getInstance().restart(gap)
    }

    fun submitResult(result: TypedResult) {
        trySubmitResult(result)
    }

    /**
     * Any result is submitted at once; only the switch to the next question waits for the delay.
     */
    fun nextQuestion(result: TypedResult? = null, delay: Int = 0) {
        result?.let {
            trySubmitResult(it)
        }
        view.viewHelper.postDelayed(delay) {
            showNewQuestion()
        }
    }

    private fun trySubmitResult(result: TypedResult) {
        //若已经提交过该答案，则该答案提交无效
        if (isCurrentQuestionSubmitted) {
            return
        }
        // The flag is set before the pull, so the question counts as submitted even if no sentence
        // comes back.
        isCurrentQuestionSubmitted = true
        val sentence = model.pullCurrentQuestion()
        if (!sentence.mustNotNull()) {
            return
        }
        // The result is merged into the sentence before the record is updated and the sentence
        // dispatched.
        sentence.mergeResult(result)
        model.updateRecord(sentence)
        model.dispatch(sentence)
    }

    /**
     * Returns true only when the animation plays. With a streak of 1, takeIf gives null and the
     * result is false; with a streak of 3, startAnimator(3) runs and the result is true.
     */
    fun showContinuousRightAnim(animView: ReviewAnimatorView): Boolean {
        return model.getContinuousRightCount()
                .takeIf {
                    it >= 2
                }
                ?.apply {
                    animView.startAnimator(this)
                } != null
    }

    fun getContinuousRightCount(): Int {
        return model.getContinuousRightCount()
    }

    override fun onBack() {
        if (isFinished) {
            return
        }
        // With nothing studied, confirming simply closes the screen. Otherwise confirming marks
        // the test finished and closes only once exitMiddle has completed.
        if (model.getStudiedAmount() == 0) {
            view.showDetainDialog("闯关测试未完成，确定退出吗？", "退出将重新测试，不如再坚持下", "退出") {
                view.finish()
            }
        } else {
            view.showDetainDialog(getScoredTitle(), getDialogContent(), "中途退出") {
                isFinished = true
                model.exitMiddle(view.viewHelper) {
                    view.finish()
                }
            }
        }
    }

    private fun getDialogContent(): String {
        // Users in experience mode get the text without the retest time limit.
        return User.getUser().retrieveStudentPermission().let {
            when {
                it.isInExperience -> "听说勇士都有勇气面对自己最后的成绩，坚持闯到底吧！"
                else -> "中途退出，${model.getTestLimitTips()}内本单元不能再次闯关。听说勇士都有勇气面对自己最后的成绩，坚持闯到底吧！"
            }
        }
    }

    private fun getScoredTitle(): CharSequence {
        // Scores of 85 or more use colour c2_1, lower scores c2_2.
        val score = getScore()
        return SimpleSpanBuilder().add("本次闯关成绩 ")
                .add("${score}分", ForegroundColorSpan(view.viewHelper.getColor(if (score >= 85) R.color.c2_1 else R.color.c2_2)))
                .build()
    }

    private fun getScore(): Int {
        // Rounds down: 17 right of 20 gives 85, and 2 right of 3 gives 66.
        return floor(100.0 * model.getRightAmount() / model.getTotalAmount()).toInt()
    }
}
