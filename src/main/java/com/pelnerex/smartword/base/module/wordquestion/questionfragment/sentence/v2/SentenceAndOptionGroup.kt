/*
 * Runs one sentence-building question: it finds the sentence widget, the option widget, the
 * full-sentence text and the success icons under rootView, and links the two widgets so a tap on
 * either side moves a word to the other. Callers fill both widgets through setSentenceCellList and
 * setOptionList, then call recover(), submit() or entryHintState() to set state before refresh()
 * is reached, because state is lateinit and reading it earlier throws. submit() lets the sentence
 * widget grade the answer and switches to WRONG or RIGHT. refresh() then sets the visibility of
 * each view for the current state.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.pelnerex.smartword.R
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceQuestion
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence.SentenceQuestionLockController
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence.WatchSentenceUtils
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ContinuousRightBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.widget.rewardview.ReviewAnimatorView

/**
 * 一个句子和选项的视图管理类。
 */
class SentenceAndOptionGroup(private val rootView: View,
                             val combineSentence: CombineSentenceQuestion,
                             val studyScene: StudyScene,
                             val submitBridge: SubmitBridge,
                             val activity: Activity,
                             val listenComposeSentenceQuestionLockController: SentenceQuestionLockController?) {
    private val rightIcon: View
    /**
     * The streak animator is nullable, so every use is null-safe and a layout without it still
     * works.
     */
    private var nSuccessIcon: ReviewAnimatorView? = null
    private var completeSentence: TextView
    private var completeSentenceMeaning: TextView? = null
    /**
     * Only recover, submit and entryHintState assign this field, so one of them must run before
     * refresh().
     */
    private lateinit var state: State
    private val optionWidget: OptionWidget
    private var optionWidgetContainer: FrameLayout? = null
    private var sentenceWidget: SentenceWidget2

    init {
        rightIcon = rootView.findViewById(R.id.right_icon)
        nSuccessIcon = rootView.findViewById(R.id.n_success_view)
        completeSentence = rootView.findViewById(R.id.complete_sentence)
        completeSentenceMeaning = rootView.findViewById(R.id.sentence_meaning2)
        // The Chinese meaning is set once here, and only the RIGHT state makes it visible.
        completeSentenceMeaning?.text = WatchSentenceUtils.getCombineCharSequence(combineSentence.sentence.chinese, true)
        optionWidget = rootView.findViewById(R.id.option_widget)
        optionWidgetContainer = rootView.findViewById(R.id.option_widget_container)
        sentenceWidget = rootView.findViewById(R.id.sentence_widget)
        // Each listener is given the opposite widget, so a tap on a filled sentence cell can
        // return its word to the options, and a tap on an option can place it in the sentence.
        sentenceWidget.setOnItemClickListener(SentenceItemClickListener(optionWidget, listenComposeSentenceQuestionLockController, combineSentence))
        optionWidget.setOnItemClickListener(OptionWidgetItemClickListener(sentenceWidget, listenComposeSentenceQuestionLockController, combineSentence))
    }

    fun setSentenceCellList(sentenceCellViewList: List<FlowCell>) {
        sentenceWidget.setFlowCells(sentenceCellViewList)
    }

    fun setOptionList(optionList: List<OptionOfSentence>) {
        optionWidget.setFlowCells(optionList)
    }

    fun hideOption() {
        // INVISIBLE rather than GONE keeps the container's space, so the layout below does not
        // shift when options hide.
        optionWidgetContainer?.visibility = View.INVISIBLE
    }

    fun showOption() {
        optionWidgetContainer?.visibility = View.VISIBLE
    }

    fun refresh() {
        when (state) {
            State.DEFAULT -> {
                rightIcon.visibility = View.INVISIBLE
                nSuccessIcon?.visibility = View.INVISIBLE
                completeSentence.visibility = View.INVISIBLE
                sentenceWidget.recover()
                showOption()
                optionWidget.recover()
                completeSentenceMeaning?.visibility = View.GONE
            }
            State.WRONG -> {
                rightIcon.visibility = View.INVISIBLE
                nSuccessIcon?.visibility = View.INVISIBLE
                hideOption()
                sentenceWidget.visibility = View.INVISIBLE
                completeSentence.visibility = View.VISIBLE
                // WRONG shows the sentence the user built, while RIGHT shows the correct English
                // sentence from combineSentence.
                completeSentence.text = sentenceWidget.getSentenceResult()
                completeSentenceMeaning?.visibility = View.GONE
            }
            State.RIGHT -> {
                showRightIcon()
                hideOption()
                sentenceWidget.visibility = View.INVISIBLE
                completeSentence.visibility = View.VISIBLE
                completeSentence.text = WatchSentenceUtils.getCombineCharSequence(combineSentence.sentence.english, true)
                completeSentenceMeaning?.visibility = View.VISIBLE
            }
            State.HINT -> {
                rightIcon.visibility = View.INVISIBLE
                nSuccessIcon?.visibility = View.INVISIBLE
                hideOption()
                sentenceWidget.visibility = View.VISIBLE
                completeSentence.visibility = View.GONE
                completeSentenceMeaning?.visibility = View.GONE
            }
        }
    }

    private fun showRightIcon() {
        // In the two sentence study scenes only the plain check is shown, never the streak
        // animation.
        if (studyScene == StudyScene.SHORT_SENTENCE_STUDY //长句预习，短句预习，不显示连胜星星
            || studyScene == StudyScene.LONG_SENTENCE_STUDY) {
            rightIcon.visibility = View.VISIBLE
            return
        }
        // Only a ContinuousRightBridge shows an icon here; with any other bridge the RIGHT state
        // shows neither icon.
        when (submitBridge) {
            is ContinuousRightBridge -> {
                // With a count of 2 the animator is started with 3; a count of 0 falls back to the
                // plain check icon.
                if (submitBridge.getCurrentContinuousRightCount(activity) >= 1) {
                    nSuccessIcon?.startAnimator(submitBridge.getCurrentContinuousRightCount(activity) + 1)
                } else {
                    rightIcon.visibility = View.VISIBLE
                }
            }
        }
    }

    fun recover() {
        state = State.DEFAULT
        refresh()
    }

    /**
     * On UNCOMPLETE the state and views are left as they are, so the user can keep filling; the
     * caller still gets the result.
     */
    fun submit(): SubmitResult {
        val result = sentenceWidget.submit()
        when (result) {
            SubmitResult.WRONG -> {
                state = State.WRONG
                refresh()
            }
            SubmitResult.RIGHT -> {
                state = State.RIGHT
                refresh()
            }
            else -> {
            }
        }
        return result
    }

    fun entryHintState() {
        state = State.HINT
        refresh()
    }

    enum class SubmitResult {
        RIGHT, WRONG, UNCOMPLETE
    }

    enum class State {
        DEFAULT, WRONG, RIGHT, HINT
    }
}
