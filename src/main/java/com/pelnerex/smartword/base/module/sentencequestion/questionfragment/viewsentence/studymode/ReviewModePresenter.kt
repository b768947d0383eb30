/*
 * Review flow: the sentence shows with its horn hidden behind a mask. The answer is revealed when
 * the mask is tapped or when the countdown ends, whichever comes first. Revealing drops the mask,
 * shows the horn and centre tips, and plays the audio. The Chinese view sits at the top.
 */
package com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.studymode

import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.model.ViewSentenceQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore

class ReviewModePresenter(
        view: IView,
        studyScene: StudyScene,
        question: ViewSentenceQuestion,
        result: StudyResultCore,
        submitBridge: SubmitBridge
) : BaseStudyModePresenter(view,studyScene, question, result, submitBridge) {
    /**
     * Guards showAnswer, so the mask tap and the countdown end reveal and read aloud only once. It
     * also suppresses the mid-way highlight after a reveal.
     */
    private var answerShown = false

    override fun start() {
        super.start()
        // Reset so that a repeated start hides the answer again.
        answerShown = false
        view.showHeaderTips("请回想${question.sentence.type.showName}")
        view.showSentence(question.sentence)
        view.hideCenterTips()
        view.showNextTips("我已说完")
        view.bindHornClickListener { readSentence() }
        view.hideHorn()
        view.showMask()
        view.bindMaskClickListener { showAnswer() }
        view.showCountdown()
        // With the defaults, the countdown length is 30000 and the highlight entry is keyed at
        // 15000. If the user has already tapped the mask, the highlight is skipped and the end
        // callback's showAnswer does nothing.
        view.startCountdown(question.config.notClickTime, mapOf(question.config.notClickMiddleTime to {
            if (!answerShown) view.highlightMask()
        })) {
            showAnswer()
            view.hideCountdown()
        }
        view.showChineseView(IView.ChineseViewPosition.TOP)
    }

    private fun showAnswer() {
        if (answerShown) return
        answerShown = true
        view.hideMask()
        view.showHorn()
        view.showCenterTips()
        readSentence()
    }
}
