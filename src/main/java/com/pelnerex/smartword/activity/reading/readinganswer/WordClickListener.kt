/*
 * A clickable span bound to one word. A tap fetches the current explanation handler and, if one
 * exists, shows that word's explanation.
 */
package com.pelnerex.smartword.activity.reading.readinganswer

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class WordClickListener(private val word: String, private val getShowWordExplanation : () -> ShowWordExplanation?) : ClickableSpan() {
    override fun onClick(widget: View?) {
        showWordExplanation()
    }

    /**
     * The empty override leaves the paint untouched, so the word is drawn without ClickableSpan's
     * default underline and link colour.
     */
    override fun updateDrawState(ds: TextPaint?) {}

    private fun showWordExplanation(){
        getShowWordExplanation()?.showWordExplanation(word)
    }
}
