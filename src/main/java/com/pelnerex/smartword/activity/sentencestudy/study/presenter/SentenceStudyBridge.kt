/*
 * Routes submit and next-question calls from question fragments to the StudyPresenter of the
 * hosting SentenceStudyActivity. If the activity is of any other type, getPresenter raises an
 * ErrorCanary alert and returns null, and the safe call drops the request.
 */
package com.pelnerex.smartword.activity.sentencestudy.study.presenter

import android.app.Activity

import com.pelnerex.smartword.activity.sentencestudy.study.SentenceStudyActivity
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult
import com.pelnerex.smartword.util.errorcanary.ErrorCanary

class SentenceStudyBridge : SubmitBridge {
    override fun submitResult(activity: Activity, result: TypedResult) {
        getPresenter(activity)?.submitResult(result)
    }

    override fun nextQuestion(activity: Activity, result: TypedResult?, delay: Int) {
        // The result may be null and is forwarded with the delay unchanged.
        getPresenter(activity)?.nextQuestion(result, delay)
    }

    private fun getPresenter(activity: Activity): StudyPresenter? {
        return if (activity !is SentenceStudyActivity) {
            ErrorCanary.alertError("ShouldNotBeWrongType", "$activity should be ")
            null
        } else {
            activity.presenter
        }
    }
}
