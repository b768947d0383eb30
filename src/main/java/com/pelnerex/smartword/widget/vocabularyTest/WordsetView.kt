/*
 * Draws one wordset row: a title, an accuracy text and a progress bar whose width is scaled from
 * the width of its container.
 */
package com.pelnerex.smartword.widget.vocabularyTest

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.pelnerex.smartword.R
import com.pelnerex.smartword.modeldeprecated.vocabularytest.ReportResultWordset

class WordsetView : LinearLayout {
    private var titleTV: TextView? = null
    private var accuracyTV: TextView? = null
    private var frameLayout: FrameLayout? = null
    private var progressV: View? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_vocabulary_wordset, this, true)
        titleTV = findViewById(R.id.title_tv)
        accuracyTV = findViewById(R.id.accuracy_tv)
        progressV = findViewById(R.id.progress_v)
        frameLayout = findViewById(R.id.progress_layout)
    }

    fun refrsh(wordset: ReportResultWordset) {
        titleTV!!.text = wordset.levelDesc
        accuracyTV!!.text = wordset.accuracyDesc
        // 按正确率计算进度条宽度
        val layoutWidth = frameLayout!!.layoutParams.width
        // The container's layout width is multiplied by accuracy and truncated, so a width of 300
        // with accuracy 0.8 gives 240, and 0.333 gives 99. The width is the one declared in the
        // layout params, not a measured width.
        val width = (layoutWidth.toDouble() * wordset.accuracy).toInt()
        Log.d("layoutWidth:", "" + layoutWidth.toString())
        Log.d("width:", "" + width.toString())
        // The computed width is written straight into progressV's existing layout params.
        progressV!!.layoutParams.width = width
    }
}
