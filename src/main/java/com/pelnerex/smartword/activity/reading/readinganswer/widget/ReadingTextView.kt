/*
 * A TextView that shows the reading text from a ReadingTextViewData; setData replaces the whole
 * text with that CharSequence, spans included.
 */
package com.pelnerex.smartword.activity.reading.readinganswer.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.pelnerex.smartword.R

class ReadingTextView(context: Context?, attrs: AttributeSet?) : TextView(context, attrs) {

    init{
        val ta = context?.obtainStyledAttributes(attrs, R.styleable.FlowContainer)
        ta?.recycle()
    }

    fun setData(data: ReadingTextViewData){
        text = data.readingText
    }

    interface ReadingTextViewData{
        val readingText: CharSequence
    }
}
