/*
 * Forwards theme changes, result submissions and next-question requests from question fragments to
 * the WordStudyPresenter of the hosting activity. Each call looks up the presenter again through
 * getPresenter, so the bridge keeps no state of its own. A host that is not a WordStudyActivity is
 * reported to ErrorCanary, and the call is dropped.
 */
package com.pelnerex.smartword.activity.study.wordstudy.presenter

import android.app.Activity

import com.pelnerex.smartword.activity.study.wordstudy.WordStudyActivity
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult
import com.pelnerex.smartword.util.errorcanary.ErrorCanary

class WordStudyBridge : SubmitBridge, ThemeChangeBridge {
    override fun changeTo(activity: Activity, theme: ThemeChangeBridge.Theme) {
        getPresenter(activity)?.changeTo(theme)
    }

    override fun submitResult(activity: Activity, result: TypedResult) {
        getPresenter(activity)?.submitResult(result)
    }

    /**
     * The result may be null, and the delay is passed through unchanged.
     */
    override fun nextQuestion(activity: Activity, result: TypedResult?, delay: Int) {
        getPresenter(activity)?.nextQuestion(result, delay)
    }

    /**
     * The type check smart-casts the activity so that its presenter can be read. A host of the
     * wrong type returns null, which makes the safe calls above do nothing.
     */
    private fun getPresenter(activity: Activity): WordStudyPresenter? {
        if (activity !is WordStudyActivity) {
            ErrorCanary.alertError(
                "ShouldNotBeWrongType",
                "$activity should be "
            )
            return null
        }
        return activity.presenter
    }
}
