/*
 * Builds the hint panel for a sentence-combining question and switches the hint button and the
 * answers container between four states. On construction it fills the panel with one answer row,
 * attaches a three-frame animation and the sentence audio to the shared AudioAniViewSwitcher under
 * PositionType.SMALL_TING, and writes the English and Chinese text, then enters DEFAULT. Callers
 * move it with recover and the entry methods. Each of these sets state and then calls refresh,
 * which maps that state to visibilities.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.pelnerex.smartword.R
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceQuestion
import com.pelnerex.smartword.util.animationutil.AnimationDrawableCreator
import com.pelnerex.smartword.util.animationutil.AudioAniViewSwitcher

/**
 * @desp 提示View
 */
class HintView(val hintButton: View,
               val answersContainer: View,
               val combineSentenceQuestion: CombineSentenceQuestion,
               val audioAniViewSwitcher: AudioAniViewSwitcher) {

    enum class State {
        DEFAULT, HINT_OPEN, WRONG, RIGHT
    }

    /**
     * Assigned in init through recover(), so it is set before any public method can read it.
     */
    private lateinit var state: State

    private var sentenceView: View? = null

    init {
        fillSentence(combineSentenceQuestion.sentence.english)
        recover()
    }

    private fun fillSentence(englishs: List<String>) {
        answersContainer.findViewById<LinearLayout>(R.id.sentence_answers_panel).let {
            // Clearing first keeps exactly one answer row in the panel.
            it.removeAllViews()
            sentenceView = View.inflate(answersContainer.context, R.layout.sentence_answers_list_item, null)
            it.addView(sentenceView)
        }

        val tingView = sentenceView?.findViewById<ImageView>(R.id.small_ting)
        //新建图片播放器的帧动画
        val animationDrawable = AnimationDrawableCreator(tingView?.context)
                .add(R.drawable.ic_sentence_fragment_ting_small1, 150)
                .add(R.drawable.ic_sentence_fragment_ting_small2, 150)
                .add(R.drawable.ic_sentence_fragment_ting_small3, 150)
                .build()
        tingView?.setImageDrawable(animationDrawable)
        //试听
        audioAniViewSwitcher.add(PositionType.SMALL_TING, animationDrawable, combineSentenceQuestion.sentence.audio
        )
        // Tapping anywhere on the row replays the sentence through the SMALL_TING slot, so the
        // animation runs with the audio.
        sentenceView?.setOnClickListener { audioAniViewSwitcher.play(PositionType.SMALL_TING) }

        //填充句子文本
        sentenceView?.findViewById<TextView>(R.id.sentence)?.let {
            it.text = WatchSentenceUtils.getCombineCharSequence(englishs, true)
        }

        answersContainer.findViewById<TextView>(R.id.meaning_answer)?.let {
            it.text = WatchSentenceUtils.getCombineCharSequence(combineSentenceQuestion.sentence.chinese, true)
        }
    }

    fun isDefaultState(): Boolean {
        return state == State.DEFAULT
    }

    fun recover() {
        state = State.DEFAULT
        refresh()
    }

    private fun refresh() {
        when (state) {
            // DEFAULT uses GONE, so the container takes no space; RIGHT uses INVISIBLE, so the
            // container keeps its space while hidden.
            State.DEFAULT -> {
                hintButton.visibility = View.VISIBLE
                answersContainer.visibility = View.GONE
            }
            State.HINT_OPEN -> {
                hintButton.visibility = View.INVISIBLE
                answersContainer.visibility = View.VISIBLE
            }
            // WRONG gives the same visibilities as HINT_OPEN.
            State.WRONG -> {
                hintButton.visibility = View.INVISIBLE
                answersContainer.visibility = View.VISIBLE
            }
            State.RIGHT -> {
                hintButton.visibility = View.INVISIBLE
                answersContainer.visibility = View.INVISIBLE
            }
        }
    }

    fun entryWrongState() {
        state = State.WRONG
        refresh()
    }

    fun entryHintOpenState() {
        state = State.HINT_OPEN
        // Opening the hint also plays the sentence audio once, before the views are shown.
        audioAniViewSwitcher.play(PositionType.SMALL_TING)
        refresh()
    }

    fun entryRightState() {
        state = State.RIGHT
        refresh()
    }
}
