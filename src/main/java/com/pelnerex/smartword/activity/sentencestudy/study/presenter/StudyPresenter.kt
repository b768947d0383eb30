/*
 * Drives one sentence study session: onStart shows the model's current question as a fragment,
 * each answer is merged into that question and passed back to the model at most once per shown
 * question, and nextQuestion shows the following one after a delay. When the model has no current
 * question, the studied results are submitted. On success the finish screen opens and this view
 * closes; on failure a network-broken view appears and onReload retries the submit. A back press
 * asks for confirmation and uploads any pending records before closing.
 */
package com.pelnerex.smartword.activity.sentencestudy.study.presenter

import com.pelnerex.smartword.activity.sentencestudy.finishdetail.SentenceStudyFinishActivity
import com.pelnerex.smartword.activity.sentencestudy.study.model.SentenceStudyModel
import com.pelnerex.smartword.base.activity.mvp.BasePresenter
import com.pelnerex.smartword.function.alivecounter.AliveCounter
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.util.errorcanary.mustNotNull
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTaskSet

class StudyPresenter(_view: IView) : BasePresenter<IView, SentenceStudyModel>(_view) {
    // 问题是否已经被提交
    private var isCurrentQuestionSubmitted = false

    // 是否完成
    private var isFinished = false

    override fun createModel(): SentenceStudyModel {
        return SentenceStudyModel()
    }

    override fun onReload() {
        uploadStudiedQuestions()
    }

    override fun onStart() {
        showNewQuestion()
    }

    /**
     * 开始新问题
     */
    private fun showNewQuestion() {
        val question = model.getCurrentQuestion()
        // A null question means there is nothing left to show, so the submit starts and no
        // fragment is built.
        if (checkMultiFinish(question)) {
            return
        }

        if (!question.mustNotNull()) {
            return
        }
        val fragment = question.generateFragment(model.studyScene)
        if (!fragment.mustNotNull()) {
            return
        }
        // Cleared before display so the new question accepts one result.
        isCurrentQuestionSubmitted = false
        view.showQuestion(fragment)
        // The model's valid study gap, converted to Long, restarts the shared AliveCounter and is
        // also registered on the view.
        startNewAliveCounter()
        view.updateProgress(model.getProgress())
    }

    /**
     * question == null, upload and finish;
     */
    private fun checkMultiFinish(question: TypedQuestion?): Boolean {
        if (question == null) {
            uploadStudiedQuestions()
            return true
        }
        return false
    }

    /**
     * 上传
     */
    private fun uploadStudiedQuestions() {
        model.submit(view.viewHelper, object : ContinuousTaskSet.Callback {
            override fun onSuccess(callbackData: Any?) {
                if (!callbackData.mustNotNull()) {
                    return
                }
                // Only a StartParam can open the finish screen; any other type is reported and the
                // screen stays open.
                if (callbackData !is SentenceStudyFinishActivity.StartParam) {
                    ErrorCanary.alertError("ShouldNotBeWrongType", "$callbackData should be ")
                    return
                }
                callbackData.routerParam.sentenceCourseStudyComplete()
                SentenceStudyFinishActivity.start(view.viewHelper.activity, callbackData)
                view.finish()
            }

            override fun onFailed(callbackData: Any?) {
                // The session stays open, and onReload calls this method again.
                view.viewHelper.showNetworkBrokenView()
            }

            override fun onMessage(callbackData: Any?) {

            }
        })
    }

    private fun startNewAliveCounter() {
        val gap = model.getValidStudyActionGap().toLong()
        view.registerActivityAliveCounter(gap)
        AliveCounter.getInstance().restart(gap)
    }

    fun submitResult(result: TypedResult) {
        trySubmitResult(result)
    }

    fun nextQuestion(result: TypedResult? = null, delay: Int = 0) {
        if (result != null) {
            trySubmitResult(result)
        }
        // Any result is recorded before the delayed post, so the submitted flag is already set
        // until showNewQuestion clears it.
        view.viewHelper.postDelayed(delay, Runnable {
            showNewQuestion()
        })
    }

    private fun trySubmitResult(result: TypedResult) {
        if (isCurrentQuestionSubmitted) {
            return
        }
        isCurrentQuestionSubmitted = true

        // The flag is set before the pull, so even if the pull gives null, later results for this
        // question are still ignored.
        val sentence = model.pullCurrentQuestion()
        if (!sentence.mustNotNull()) {
            return
        }

        sentence!!.mergeResult(result)
        model.updateRecord(sentence)
        model.dispatch(sentence)
    }

    override fun onBack() {
        if (isFinished) {
            return
        }
        view.showDetainDialog {
            // With nothing waiting to upload, the view closes at once; otherwise it closes only
            // when the upload succeeds.
            if (model.getToUploaderSize() == 0) {
                view.finish()
            } else {
                isFinished = true
                model.upload(view.viewHelper, onSuccess = {
                    view.finish()
                })
            }
        }
    }
}
