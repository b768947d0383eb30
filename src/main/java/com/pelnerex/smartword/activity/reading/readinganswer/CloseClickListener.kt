/*
 * Makes a span in article text clickable; tapping it posts a switch-question event carrying the
 * blank's index on the default EventBus.
 */
package com.pelnerex.smartword.activity.reading.readinganswer

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import org.greenrobot.eventbus.EventBus

class CloseClickListener(private val autoElement: String, private val closeIndex: Int) : ClickableSpan() {
    override fun onClick(widget: View?) {
        switchToQuestion()
    }

    private fun switchToQuestion() {
        EventBus.getDefault().post(SwitchQuestionInfo(closeIndex))
    }

    /**
     * The empty body skips ClickableSpan's default underline and link colour, so the span keeps
     * the text's own styling.
     */
    override fun updateDrawState(ds: TextPaint?) {

    }
}
