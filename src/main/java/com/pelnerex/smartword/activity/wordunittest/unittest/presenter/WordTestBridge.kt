/*
 * Connects question fragments to the word unit test presenter by forwarding submit, next-question
 * and streak calls from the host activity. Each call looks up the presenter again; a non-test
 * activity raises an error alert.
 */
package com.pelnerex.smartword.activity.wordunittest.unittest.presenter

import android.app.Activity

import com.pelnerex.smartword.activity.wordunittest.unittest.WordUnitTestActivity
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ContinuousRightBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.widget.rewardview.ReviewAnimatorView

class WordTestBridge : SubmitBridge, ContinuousRightBridge {
    override fun submitResult(activity: Activity, result: TypedResult) {
        getPresenter(activity)?.submitResult(result)
    }

    override fun nextQuestion(activity: Activity, result: TypedResult?, delay: Int) {
        getPresenter(activity)?.nextQuestion(result, delay)
    }

    override fun getCurrentContinuousRightCount(activity: Activity): Int {
        // Returns 0 when no presenter can be found, so callers see no streak.
        return getPresenter(activity)?.getContinuousRightCount() ?: 0
    }

    override fun showContinuousRightAnim(
        activity: Activity,
        animView: ReviewAnimatorView
    ): Boolean {
        // Returns false when no presenter is found, reporting that no animation was shown.
        return getPresenter(activity)?.showContinuousRightAnim(animView) ?: false
    }

    private fun getPresenter(activity: Activity): WordUnitTestPresenter? {
        // Reports an error when the bridge is used outside WordUnitTestActivity
        val isRightType = if (activity is WordUnitTestActivity) {
            true
        } else {
            ErrorCanary.alertError("ShouldNotBeWrongType", "$activity should be ")
            false
        }
        // A wrong activity type gives null, so every forwarding method above does nothing or
        // returns its default.
        return if (isRightType) {
            (activity as WordUnitTestActivity).presenter
        } else {
            null
        }
    }

}
