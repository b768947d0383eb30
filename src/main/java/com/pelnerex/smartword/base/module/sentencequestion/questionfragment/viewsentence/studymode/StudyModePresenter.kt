/*
 * Study flow: everything is shown at once. The mask is removed, the countdown is hidden, the horn
 * is visible and can be tapped to replay, and the Chinese view is placed at the bottom. The
 * sentence audio starts playing right away.
 */
package com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.studymode

import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.model.ViewSentenceQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore

class StudyModePresenter(
        view: IView,
        studyScene: StudyScene,
        question: ViewSentenceQuestion,
        result: StudyResultCore,
        submitBridge: SubmitBridge
) : BaseStudyModePresenter(view,studyScene, question, result, submitBridge) {

    override fun start() {
        super.start()
        // Must come after super.start, which registers the audio that this plays.
        readSentence()
        view.showHeaderTips("请记忆${question.sentence.type.showName}")
        view.showSentence(question.sentence)
        view.showCenterTips()
        view.showNextTips("我已记住")
        view.showHorn()
        view.bindHornClickListener { readSentence() }
        view.removeMask()
        view.hideCountdown()
        view.showChineseView(IView.ChineseViewPosition.BOTTOM)
    }




}
