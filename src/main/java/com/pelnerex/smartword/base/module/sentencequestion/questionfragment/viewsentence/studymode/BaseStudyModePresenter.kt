/*
 * Shared base for the two sentence presenters. start switches the screen theme through
 * ThemeChangeBridge and registers the horn view's animation, together with the sentence audio, in
 * an AudioAniViewSwitcher. readSentence later plays that registration. Subclasses must call
 * super.start before readSentence, since playback looks the audio up by the slot it was registered
 * under. onNextClick hands the result to SubmitBridge to move on. Subclasses use the view,
 * question and result to drive the screen.
 */
package com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.studymode

import android.graphics.drawable.AnimationDrawable

import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.model.ViewSentenceQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult
import com.pelnerex.smartword.util.animationutil.AudioAniViewSwitcher

/**
 * 复习模式
 * 1.读音添加遮罩
 * 2.15s读音开始闪烁
 * 3.30s后显示中文同时读音
 *
 * 开始模式
 * 1.读音无遮罩
 * 2.开始读音
 * 3.读音下发显示中文提示
 * 4.读音下方显示按钮
 */

abstract class BaseStudyModePresenter(
        val view: IView,
        val  studyScene:StudyScene,
        val question: ViewSentenceQuestion,
        val result: StudyResultCore,
        val submitBridge: SubmitBridge
):IStudyModePresenter {
    companion object {
        /**
         * Slot key for the horn animation and audio; add and play must use the same value or
         * playback finds nothing.
         */
        private const val HORN_VIEW_POSITION = 1
    }
    /**
     * One switcher per presenter, so the registration made in start lasts as long as the
     * presenter.
     */
    private val audioAniViewSwitcher = AudioAniViewSwitcher()

    override fun start() {
        ThemeChangeBridge.changeTo(
                submitBridge,
                view.getViewHelper().activity, ThemeChangeBridge.Theme.GREEN_FIGURE
        )
        // The horn's drawable must be an AnimationDrawable or null, or the cast throws; a missing
        // horn view passes null.
        audioAniViewSwitcher.add(HORN_VIEW_POSITION, view.getHornView()?.drawable as AnimationDrawable?, question.sentence.audio)
    }

    fun readSentence(){
        audioAniViewSwitcher.play(HORN_VIEW_POSITION)
    }

    override fun onNextClick() {
        // result must be a TypedResult at runtime, or this cast throws.
        submitBridge.nextQuestion(view.getViewHelper().activity,result as TypedResult)
    }
}
