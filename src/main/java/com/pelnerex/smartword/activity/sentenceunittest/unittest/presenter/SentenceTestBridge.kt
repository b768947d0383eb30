/*
 * Routes study-engine calls that carry only an Activity to the sentence unit test presenter. Each
 * call looks the presenter up on the activity and forwards its arguments unchanged. If the
 * activity is not a SentenceUnitTestActivity, an error alert is raised and the call falls back:
 * zero continuous rights, false for the animation, and nothing done for submit or next.
 */
package com.pelnerex.smartword.activity.sentenceunittest.unittest.presenter

import android.app.Activity

import com.pelnerex.smartword.activity.sentenceunittest.unittest.SentenceUnitTestActivity
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ContinuousRightBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.widget.rewardview.ReviewAnimatorView

class SentenceTestBridge : SubmitBridge, ContinuousRightBridge{
    override fun getCurrentContinuousRightCount(activity: Activity): Int {
        // Any null in the lookup gives 0, for example when the wrong activity type comes in.
        return getPresenter(activity)?.getContinuousRightCount()?:0
    }

    override fun showContinuousRightAnim(activity: Activity, animView: ReviewAnimatorView): Boolean {
        return getPresenter(activity)?.showContinuousRightAnim(animView)?:false
    }

    override fun submitResult(activity: Activity, result: TypedResult) {
        getPresenter(activity)?.submitResult(result)
    }

    override fun nextQuestion(activity: Activity, result: TypedResult?, delay : Int) {
        getPresenter(activity)?.nextQuestion(result, delay)
    }

    /**
     * After the is-check, the smart cast lets presenter be read directly from the activity.
     */
    private fun getPresenter(activity: Activity) : SentenceUnitTestPresenter? {
        if (activity !is SentenceUnitTestActivity) {
            ErrorCanary.alertError("ShouldNotBeWrongType", "$activity should be ")
            return null
        }
        return activity.presenter
    }
}
