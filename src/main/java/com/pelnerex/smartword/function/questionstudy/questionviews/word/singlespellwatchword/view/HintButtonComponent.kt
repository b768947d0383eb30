/*
 * Drives a two-stage hint button. The first accepted tap runs littleTips and moves to the
 * full-answer stage. Every later tap runs completeTip. Taps that arrive within 500 ms of
 * answerStartTimeLong, measured on ServerClock, are ignored. init wires the click listener and
 * sets the first label, and refresh relabels the view after each tap.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword.view

import android.view.View
import android.widget.TextView

import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.util.UIUtils

class HintButtonComponent(
    private val hintView: TextView,
    private val answerStartTimeLong: Long,
    private val littleTips: () -> Unit = {},
    private val completeTip: () -> Unit = {}
) {
    // 有几个步骤：
    // 1、给出提示
    // 2、显示答案

    private enum class HintComponentState {
        LITTLE_TIPS,
        COMPLETE_TIPS
    }

    private var state = HintComponentState.LITTLE_TIPS

    init {
        hintView.setOnClickListener(object : ViewClickListener(500, true) {
            override fun onViewClick(v: View?) {
                buttonClick()
            }
        })
        // Sets the label before any tap happens, so the view starts with the small-hint text.
        refresh()
    }


    private fun buttonClick() {
        // 500毫秒内也不能点击提示
        if (ServerClock.getTime() - answerStartTimeLong < 500) {
            return
        }

        when (state) {
            HintComponentState.LITTLE_TIPS -> {
                littleTips.invoke()
                // Only the first stage moves forward. COMPLETE_TIPS never switches back, so
                // repeated taps keep calling completeTip.
                state = HintComponentState.COMPLETE_TIPS
            }
            HintComponentState.COMPLETE_TIPS -> {
                completeTip.invoke()
            }
        }
        refresh()
    }

    private fun refresh() {
        when (state) {
            HintComponentState.LITTLE_TIPS -> {
                hintView.text = UIUtils.getString(R.string.give_a_little_hint)
            }
            HintComponentState.COMPLETE_TIPS -> {
                hintView.text = "提示答案" // todo 提示答案 string写死
            }
        }
    }
}
