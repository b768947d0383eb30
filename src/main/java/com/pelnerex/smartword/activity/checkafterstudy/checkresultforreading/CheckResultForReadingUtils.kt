/*
 * Builds the styled heading for the check result dialog, with the percentage colored by score.
 */
package com.pelnerex.smartword.activity.checkafterstudy.checkresultforreading

import android.text.style.ForegroundColorSpan

import com.pelnerex.smartword.R
import com.pelnerex.smartword.util.SimpleSpanBuilder
import com.pelnerex.smartword.util.UIUtils

/**
 * A score of 85 or more gets the first prefix in color c2_1, while 84 gets the second prefix in
 * c2_2. The score is not range-checked.
 */
fun title(score: Int) : CharSequence?{
    return if(score >= 85) SimpleSpanBuilder()
        .add("赞，正确率 ")
        .add(score.toString() + "%", ForegroundColorSpan(UIUtils.foregroundColor(R.color.c2_1)))
        .build()
    else SimpleSpanBuilder()
        .add("检查正确率 ")
        .add(score.toString() + "%", ForegroundColorSpan(UIUtils.foregroundColor(R.color.c2_2)))
        .build()
}
