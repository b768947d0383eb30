/*
 * Runs an exercise session. onStart sets up the toolbar and shows the first question. Each current
 * question from the model becomes a fragment that is shown, the alive counter is restarted, and
 * the progress is updated. Results arrive from the bridge through submitResult or nextQuestion,
 * and a per-question flag records only the first result. When the model has no current question,
 * the studied results are uploaded, and on success the finish screen opens and this screen closes.
 */
package com.pelnerex.smartword.activity.exercise.exercise.presenter

import android.support.v4.app.Fragment

import com.pelnerex.smartword.activity.exercise.exercise.model.ExerciseModel
import com.pelnerex.smartword.activity.exercise.exercise.model.model.mergeResult
import com.pelnerex.smartword.activity.exercise.finishdetail.ExerciseFinishActivity
import com.pelnerex.smartword.base.activity.mvp.BasePresenter
import com.pelnerex.smartword.function.alivecounter.AliveCounter
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.util.errorcanary.mustNotNull
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTaskSet
import com.pelnerex.smartword.widget.rewardview.ReviewAnimatorView

class ExercisePresenter(view: IView) : BasePresenter<IView, ExerciseModel>(view) {
    /**
     * A reload re-runs only the upload, the step whose failure shows the network-broken view.
     */
    override fun onReload() {
        uploadStudiedQuestions()
    }
    override fun createModel(): ExerciseModel {
        return ExerciseModel()
    }

    override fun onStart() {
        view.configToolbar(model.exerciseType)
        showNewQuestion()
    }

    private fun showNewQuestion() {
        val currentQuestion: TypedQuestion? = model.getCurrentQuestion()
        // No current question means the session is over, so the upload starts and nothing is
        // shown.
        if (checkMultiFinish(currentQuestion)) return

        if (currentQuestion.mustNotNull()) {
            val fragment: Fragment? = currentQuestion!!.generateFragment()
            if (fragment.mustNotNull()) {
                // The flag is reset only once a fragment exists, so the new question's first
                // result will be accepted.
                isCurrentQuestionSubmitted = false
                view.showQuestion(fragment!!)
                startNewAliveCounter()
                view.updateProgress(model.getStudiedTimes(), model.getStudiedAmount(), model.getTotalAmount())
            }
        }
    }

    /**
     * This flag blocks duplicate results for the shown question. isFinished is set once a
     * mid-session exit has begun.
     */
    private var isCurrentQuestionSubmitted: Boolean = false
    private var isFinished: Boolean = false
    private fun checkMultiFinish(currentQuestion: TypedQuestion?): Boolean {
        if (currentQuestion == null) {
            uploadStudiedQuestions()
            return true
        }
        return false
    }

    private fun uploadStudiedQuestions() {
        // On success the extra must be a StartParam to open the finish screen. Any other value is
        // reported and the screen stays open.
        model.submit(view.viewHelper, object: ContinuousTaskSet.Callback {
            override fun onSuccess(extra: Any?) {
                if (extra.mustNotNull()) {
                    if (extra is ExerciseFinishActivity.StartParam) {
                        ExerciseFinishActivity.start(view.viewHelper.activity, extra)
                        view.finish()
                    } else ErrorCanary.alertError("ShouldNotBeWrongType", "$extra should be ")
                }
            }

            override fun onFailed(extra: Any?) {
                view.viewHelper.showNetworkBrokenView()
            }

            // Progress messages from the upload task are ignored.
            override fun onMessage(extra: Any?) {
            }
        })
    }

    private fun startNewAliveCounter() {
        // The same gap is given to the view and to the shared AliveCounter, so both measure the
        // same idle window.
        val validStudyActionGap: Long = model.getValidStudyActionGap().toLong()
        view.registerActivityAliveCounter(validStudyActionGap)
        AliveCounter.getInstance().restart(validStudyActionGap)
    }

    fun submitResult(result: TypedResult) {
        trySubmitResult(result)
    }

    /**
     * The result is recorded at once, and the next question appears after the delay. With the
     * defaults nothing is submitted and the next question follows immediately.
     */
    fun nextQuestion(result: TypedResult? = null, delay: Int = 0) {
        if (result != null) {
            trySubmitResult(result)
        }
        view.viewHelper.postDelayed(delay, Runnable {
            showNewQuestion()
        })
    }

    private fun trySubmitResult(result: TypedResult) {
        // The flag is set before pulling the question, so even a failed pull blocks any repeat for
        // this question.
        if (isCurrentQuestionSubmitted) return

        isCurrentQuestionSubmitted = true
        val currentQuestion = model.pullCurrentQuestion()
        if (!currentQuestion.mustNotNull()) return

        model.updateStudiedTimes()
        // Each part merges the same result, then updates the record, then is dispatched, in that
        // order.
        currentQuestion!!.split().forEach {
            it.mergeResult(result)
            model.updateRecord(it)
            model.dispatch(it)
        }
    }

    fun showContinuousRightAnim(animView: ReviewAnimatorView): Boolean {
        val count = model.getContinuousRightCount()
        // Fewer than two correct answers in a row show no animation. For example, a count of 1
        // returns false, while a count of 3 animates with 3.
        if (count < 2) return false
        animView.startAnimator(count)
        return true
    }

    fun isHaveNext() : Boolean {
        return model.getToStudyAmount() > 0
    }

    fun getContinuousRightCount(): Int {
        return model.getContinuousRightCount()
    }

    override fun onBack() {
        // Once a mid-session exit has begun, further back presses are ignored.
        if (isFinished) return

        view.showDetainDialog {
            // With nothing studied the screen closes without calling exitMiddle. Otherwise
            // isFinished is set first, and the screen closes in exitMiddle's callback.
            if (model.getStudiedAmount() == 0) {
                view.finish()
            } else {
                isFinished = true
                model.exitMiddle(view.viewHelper) {
                    view.finish()
                }
            }
        }
    }

}
