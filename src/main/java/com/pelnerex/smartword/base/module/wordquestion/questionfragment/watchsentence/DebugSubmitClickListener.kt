package com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence

import android.view.View

// Debug shortcut: submits the current question as answered correctly and moves on
internal class DebugSubmitClickListener(private val fragment: BaseSentenceComposeFragment) : View.OnClickListener {
    /**
     * The result is ended and marked right before it is submitted, and it is submitted before
     * moving to the next question.
     */
    override fun onClick(v: View) {
        fragment.result.end()
        fragment.result.isAnswerRight = true
        fragment.submitBridge.submitResult(fragment.activity, fragment.result)
        fragment.submitBridge.nextQuestion(fragment.activity)
    }
}
