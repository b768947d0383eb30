/*
 * Connects the study engine's bridge interfaces to the exercise screen. Each call checks that the
 * activity is an ExerciseActivity and forwards to its presenter. If the activity is of another
 * type, an error is reported and a fixed fallback applies: isHaveNext gives true, the count gives
 * 0, the animation gives false, and submit and next calls are dropped.
 */
package com.pelnerex.smartword.activity.exercise.exercise.presenter

import android.app.Activity

import com.pelnerex.smartword.activity.exercise.exercise.ExerciseActivity
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ContinuousRightBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ProphetBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.widget.rewardview.ReviewAnimatorView

class ExerciseBridge: SubmitBridge, ContinuousRightBridge, ProphetBridge {
    /**
     * A missing presenter is treated as having more questions, so callers keep going rather than
     * end.
     */
    override fun isHaveNext(activity: Activity): Boolean {
        return getPresenter(activity)?.isHaveNext() ?: true
    }

    override fun getCurrentContinuousRightCount(activity: Activity): Int {
        return getPresenter(activity)?.getContinuousRightCount() ?: 0
    }

    override fun showContinuousRightAnim(activity: Activity, animView: ReviewAnimatorView): Boolean {
        return getPresenter(activity)?.showContinuousRightAnim(animView) ?: false
    }

    override fun submitResult(activity: Activity, result: TypedResult) {
        getPresenter(activity)?.submitResult(result)
    }

    override fun nextQuestion(activity: Activity, result: TypedResult?, delay: Int) {
        getPresenter(activity)?.nextQuestion(result, delay)
    }

    /**
     * The bridge holds no reference of its own, so any instance works with whichever activity is
     * passed in.
     */
    private fun getPresenter(activity: Activity): ExercisePresenter? {
        if (activity !is ExerciseActivity) {
            // A wrong activity type is reported and then treated the same as having no presenter.
            ErrorCanary.alertError("ShouldNotBeWrongType", "$activity should be ")
            return null
        }
        return activity.presenter
    }
}
