/*
 * Drives the submit control of a sentence question, that is its label, its tip line and a
 * countdown ring, through four states. recoverDefaultState restarts the countdown at the full
 * totalTimeMillion and shows the submit text. The hint, right and wrong entries stop and hide the
 * ring and switch the texts. Callers read the current state through the is methods, and destory
 * stops the countdown.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence

import android.view.View
import android.widget.TextView

import com.pelnerex.smartword.R
import com.pelnerex.smartword.widget.wordcountdown.WordCountdownView

/**
 *@desp 句子答题提交按钮
 */
class SentenceSubmitView(val totalTimeMillion: Int, //总答题时长
                         val submitViewContainer: View,
                         val circleProgressView: WordCountdownView) {


    /**
     * Null until the first entry call. While it is null, refresh does nothing and every is method
     * returns false.
     */
    private var state: State? = null

    init {
        circleProgressView.setOnCountdownEndListener { }
    }

    fun entryHintState() {
        cancleTimer()
        state = State.HINT_STATE
        refresh()
    }

    fun entryRightState() {
        state = State.RIGHT
        cancleTimer()
        refresh()
    }

    fun entryWrongState() {
        state = State.WRONG
        cancleTimer()
        refresh()
    }

    fun recoverDefaultState() {
        startTimer(totalTimeMillion)
        state = State.DEFAULT_STATE
        refresh()
    }

    /**
     * The passed time is reset to 0, and stop runs before start, so a running countdown restarts
     * from the full time. For example, with totalTimeMillion 30000 the ring restarts at 0 of
     * 30000.
     */
    fun startTimer(remainTime: Int) {
        setCircleProgressViewDefaultStyle()
        circleProgressView.setPassDuration(0)
        circleProgressView.setDurationMills(
                remainTime)
        circleProgressView.stop()
        circleProgressView.start()
        circleProgressView.visibility = View.VISIBLE
    }

    fun cancleTimer() {
        // INVISIBLE keeps the space of the ring, so the layout does not shift when the timer
        // stops.
        circleProgressView.visibility = View.INVISIBLE
        circleProgressView.stop()
    }

    private fun refresh() {
        if (state == null) {
            return
        }
        when (state!!) {
            State.WRONG -> {
                setText("重新作答")
                setTips("读两遍，闭眼复述后再点击")
            }
            State.DEFAULT_STATE -> {
                setText("提交")
                setTips("做完读一遍，先检查再提交")
            }
            State.RIGHT -> {
                setText("下一个")
                setTips("闭眼复述一遍，记得更快哦")
            }
            // The hint state shows the same label and tip as WRONG.
            State.HINT_STATE -> {
                setText("重新作答")
                setTips("读两遍，闭眼复述后再点击")
            }
        }
    }

    private fun setTips(tips: String) {
        // The container must hold R.id.tips, because a missing view assigned to this non-null
        // TextView throws.
        val tipsView: TextView = submitViewContainer.findViewById(R.id.tips)
        tipsView.text = tips
    }

    private fun setCircleProgressViewDefaultStyle() {
    }

    private fun setCircleProgressViewEndStyle() {
    }

    private fun setText(newLabel: String) {
        // The container must hold R.id.submit_btn_txt for the same reason.
        val submitBtnTxt: TextView = submitViewContainer.findViewById(R.id.submit_btn_txt)
        submitBtnTxt.setText(newLabel)
    }

    fun isHintState(): Boolean {
        return State.HINT_STATE == state
    }

    fun setOnClickListener(submitViewListener: SubmitViewListener) {
        submitViewContainer.setOnClickListener(submitViewListener)
    }

    fun isDefaultState(): Boolean {
        return State.DEFAULT_STATE == state
    }

    fun isWrongState(): Boolean {
        return State.WRONG == state
    }

    fun isRight(): Boolean {
        return State.RIGHT == state
    }

    fun destory() {
        circleProgressView.stop()
    }

    enum class State {
        DEFAULT_STATE, HINT_STATE, RIGHT, WRONG
    }
}
