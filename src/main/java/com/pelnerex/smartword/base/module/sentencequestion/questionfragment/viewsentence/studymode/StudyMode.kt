/*
 * Picks the presenter for a sentence screen. Review mode gets the masked, timed
 * ReviewModePresenter; any other case gets the StudyModePresenter, which shows everything at once.
 * Both take the same arguments and are returned as IStudyModePresenter.
 */
package com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.studymode

import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.model.ViewSentenceQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore

fun getStudyModePresenter(
        isReviewMode: Boolean,
        view: IView,
        studyScene:StudyScene,
        question: ViewSentenceQuestion,
        result: StudyResultCore,
        submitBridge: SubmitBridge
):IStudyModePresenter {
    return if (isReviewMode) ReviewModePresenter(view,studyScene, question, result, submitBridge)
    else StudyModePresenter(view,studyScene, question, result, submitBridge)
}
