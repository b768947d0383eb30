/*
 * A click handler, built with a delay passed to ViewClickListener, that marks the fragment's
 * shared result right and asks its bridge for the next question.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword

import android.view.View

import com.pelnerex.core.widget.ViewClickListener

/**
 * 介绍：提交正确答案监听器
 */
class RightAnswerClickListener(private val fragment: SingleSpellFragment, delay: Int)
    : ViewClickListener(delay) {
    override fun onViewClick(v: View) {
        fragment.result.isAnswerRight = true
        fragment.bridge.nextQuestion(fragment.requireActivity(), fragment.result)
    }
}
