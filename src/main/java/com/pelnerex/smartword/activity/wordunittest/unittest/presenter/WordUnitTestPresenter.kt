/*
 * Runs one unit test session: it shows the model's current question, records at most one answer
 * for it, and moves on to the next question. When the model has no current question left, it
 * uploads the results and opens the result screen. An answer goes through submitResult or
 * nextQuestion into trySubmitResult, which merges it into the question taken from the model. The
 * isCurrentQuestionSubmitted flag is reset each time a question is shown, and it is what blocks a
 * second record for the same question. Back presses show a dialog that either leaves the test at
 * once or ends it early through the model.
 */
package com.pelnerex.smartword.activity.wordunittest.unittest.presenter

import android.text.style.ForegroundColorSpan

import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.wordunittest.unittest.model.WordUnitTestModel
import com.pelnerex.smartword.activity.wordunittest.unittestresult.WordUnitTestResultActivity
import com.pelnerex.smartword.activity.wordunittest.unittestresult.WordUnitTestResultFinishVM
import com.pelnerex.smartword.base.activity.mvp.BasePresenter
import com.pelnerex.smartword.function.alivecounter.AliveCounter
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult
import com.pelnerex.smartword.model.User
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordLocalLogger
import com.pelnerex.smartword.util.SimpleSpanBuilder
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.util.errorcanary.mustNotNull
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTaskSet
import com.pelnerex.smartword.widget.rewardview.ReviewAnimatorView

class WordUnitTestPresenter(view: IView) : BasePresenter<IView, WordUnitTestModel>(view) {

    override fun createModel() = WordUnitTestModel()

    /**
     * Reloading repeats the upload of studied questions; it does not reload a question.
     */
    override fun onReload() {
        uploadStudiedQuestions()
    }

    override fun onStart() {
        UserStudyRecordLocalLogger.getInstance().log("开始单元闯关测试")
        showNewQuestion()
    }

    /**
     * A null current question means the test is over, and checkMultiFinish then starts the upload
     * instead of showing anything. A null fragment also stops here, and nothing is shown.
     */
    private fun showNewQuestion() {
        val question = model.getCurrentQuestion()
        if (checkMultiFinish(question)){
            return
        }
        if (!question.mustNotNull()){
            return
        }

        val fragment = question!!.generateFragment(model.studyScene)
        if (!fragment.mustNotNull()){
            return
        }

        // This is reset before the question is shown, so trySubmitResult accepts exactly one
        // result for this question.
        isCurrentQuestionSubmitted = false
        view.showQuestion(fragment!!)
        startNewAliveCounter()
        view.updateProgress(this.model.studiedAmount, this.model.totalAmount)
    }

    /**
     * The parameter named model hides the presenter's model property, so inside this method model
     * is the question.
     */
    private fun checkMultiFinish(model: TypedQuestion?): Boolean {
        //提交成绩
        if (model == null) {
            uploadStudiedQuestions()
            return true
        }
        return false
    }

    /**
     * On success the extra must be a WordUnitTestResultFinishVM; the result activity is then
     * started and this screen finishes. Any other type raises an alert and the screen stays open.
     * On failure only the network-broken view is shown.
     */
    private fun uploadStudiedQuestions() {
        model.submit(view.getViewHelper(), object : ContinuousTaskSet.Callback{
            override fun onSuccess(extra: Any?) {
                if (!extra.mustNotNull()){
                    return
                }

                if (extra !is WordUnitTestResultFinishVM){
                    ErrorCanary.alertError("ShouldNotBeWrongType", "$extra should be ")
                    return
                }

                WordUnitTestResultActivity.startAfterTest(view.getViewHelper().activity, extra as WordUnitTestResultFinishVM)
                view.finish()
            }

            override fun onMessage(extra: Any?) {

            }

            override fun onFailed(extra: Any?) {
                view.getViewHelper().showNetworkBrokenView()
            }
        })
    }

    /**
     * The same gap, taken from validStudyActionGap, is registered with the view and used to
     * restart the shared AliveCounter.
     */
    private fun startNewAliveCounter(){
        val gap = model.validStudyActionGap.toLong()
        view.registerActivityAliveCounter(gap)
        AliveCounter.getInstance().restart(gap)
    }

    fun submitResult(result: TypedResult){
        trySubmitResult(result)
    }

    /**
     * For example, nextQuestion(result, 500) records the result right away and shows the next
     * question after the delay. If submitResult already recorded this question, the flag makes the
     * repeat a no-op.
     */
    fun nextQuestion(result: TypedResult? = null, delay: Int = 0){
        if (result != null){
            trySubmitResult(result)
        }
        view.getViewHelper().postDelayed(delay, Runnable {
            showNewQuestion()
        })
    }

    /**
     * The flag is set before pulling the question, so even a null pull counts as submitted. The
     * steps run in this order: the result is merged into the question, then the record is updated,
     * then the question is dispatched.
     */
    private fun trySubmitResult(result: TypedResult){
        if (isCurrentQuestionSubmitted){
            return
        }
        isCurrentQuestionSubmitted = true
        val pullCurrentQuestion = model.pullCurrentQuestion()
        if (!pullCurrentQuestion.mustNotNull()){
            return
        }

        pullCurrentQuestion.mergeResult(result)
        model.updateRecord(pullCurrentQuestion)
        model.dispatch(pullCurrentQuestion)
    }

    private var isCurrentQuestionSubmitted = false

    /**
     * This runs only for streaks of 2 or more: a count of 1 returns false, and 3 plays
     * startAnimator(3). The return value tells the caller whether an animation started.
     */
    fun showContinuousRightAnim(animView: ReviewAnimatorView): Boolean{
        val rightCount = model.continuousRightCount
        if (rightCount < 2){
            return false
        }

        animView.startAnimator(rightCount)
        return true
    }

    fun getContinuousRightCount(): Int{
        return model.continuousRightCount
    }

    /**
     * This is set once the user confirms leaving early, so later back presses are ignored while
     * exitMiddle runs.
     */
    private var isFinished = false

    override fun onBack() {
        if (isFinished){
            return
        }

        // With nothing studied there is no score to show, and confirming simply finishes the
        // screen.
        if (model.studiedAmount == 0){
            view.showDetainDialog("闯关测试未完成，确定退出吗？",
                                  "退出将重新测试，不如再坚持下",
                                  "退出",
                                  {
                view.finish()
            })
            return
        }

        view.showDetainDialog(getScoredTitle(),
                              getDialogContent(),
                              "中途退出",
                {
                    isFinished = true
                    model.exitMiddle(view.getViewHelper(), { view.finish() })
                })
    }

    /**
     * Users whose permission is in experience get the message without the retest limit from
     * testLimitTips.
     */
    private fun getDialogContent(): String{
        val permission = User.getUser().retrieveStudentPermission()
        if (permission.isInExperience()){
            return "听说勇士都有勇气面对自己最后的成绩，坚持闯到底吧！"
        }
        return "中途退出，${model.testLimitTips}内本单元不能再次闯关。听说勇士都有勇气面对自己最后的成绩，坚持闯到底吧！"
    }

    /**
     * The score is colored c2_1 at 85 or above, and c2_2 below 85.
     */
    private fun getScoredTitle(): CharSequence{
        val rate = getScore()
        return SimpleSpanBuilder()
                .add("本次闯关成绩 ")
                .add("${rate}分", ForegroundColorSpan(view.getViewHelper().getColor(if (rate >= 85) R.color.c2_1 else R.color.c2_2)))
                .build()
    }

    private fun getScore(): Int{
        // The score is floored, so 17 right of 20 gives 85. A totalAmount of 0 makes the double
        // NaN or infinite, and toInt turns that into 0 or Int.MAX_VALUE.
        return Math.floor(100.0 * model.rightAmount / model.totalAmount).toInt()
    }
}
