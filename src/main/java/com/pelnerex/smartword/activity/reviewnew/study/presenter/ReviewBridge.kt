/*
 * Implements the three study-engine bridge interfaces for review by forwarding each call to the
 * ReviewPresenter of the activity passed in. Every method resolves the presenter afresh through
 * getPresenter, so the bridge keeps no state. When the activity is not a ReviewActivity, commands
 * do nothing and queries return 0 or false.
 */
package com.pelnerex.smartword.activity.reviewnew.study.presenter

import android.app.Activity
import com.pelnerex.smartword.activity.reviewnew.study.ReviewActivity
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ContinuousRightBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge.Theme
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.widget.rewardview.ReviewAnimatorView

class ReviewBridge : SubmitBridge , ContinuousRightBridge, ThemeChangeBridge {
    override fun changeTo(activity: Activity, theme: Theme) {
        getPresenter(activity)?.changeTo(theme)
    }

    override fun getCurrentContinuousRightCount(activity: Activity): Int {
        // With no presenter the count reads as 0, so the fragment behaves as if no answers were
        // right in a row.
        return getPresenter(activity)?.getContinuousRightCount() ?: 0
    }

    override fun showContinuousRightAnim(activity: Activity, animView: ReviewAnimatorView): Boolean {
        // False is returned when no presenter is found, meaning no animation was shown.
        return getPresenter(activity)?.showContinuousRightAnim(animView) ?: false
    }

    override fun submitResult(activity: Activity, result: TypedResult) {
        getPresenter(activity)?.submitResult(result)
    }

    override fun nextQuestion(activity: Activity, result: TypedResult?, delay: Int){
        getPresenter(activity)?.nextQuestion(result, delay)
    }

    /**
     * Reports the mismatch through ErrorCanary with the activity's text and returns null. This
     * turns every forwarding method above into a no-op or a default.
     */
    private fun getPresenter(activity: Activity): ReviewPresenter? {
        if (activity !is ReviewActivity) {
            ErrorCanary.alertError("ShouldNotBeWrongType", activity.toString() + " should be ")
            return null
        }
        // Read on each call, so whatever presenter the activity holds at that moment receives the
        // call.
        return activity.presenter
    }
}
