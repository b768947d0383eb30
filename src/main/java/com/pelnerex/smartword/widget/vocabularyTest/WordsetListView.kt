/*
 * Lists a report's wordsets as a column of WordsetView rows inside the inflated list_layout
 * container, and refresh rebuilds the rows from scratch on each call.
 */
package com.pelnerex.smartword.widget.vocabularyTest

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.pelnerex.smartword.R
import com.pelnerex.smartword.modeldeprecated.vocabularytest.ReportResultWordset

class WordsetListView : LinearLayout {
    private var listLayout: LinearLayout? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_vocabulary_wordset_list, this, true)
        listLayout = findViewById(R.id.list_layout)
    }

    /**
     * Each call replaces the rows of listLayout with one WordsetView per item. An empty list leaves
     * it empty.
     */
    fun refresh(wordsetList: List<ReportResultWordset>) {
        listLayout!!.removeAllViews()
        for (item in wordsetList) {
            // Each row uses the context-only constructor, which inflates its own layout before
            // refrsh fills it.
            val view = WordsetView(context)
            view.refrsh(item)
            // A 31-pixel top padding separates consecutive rows and also sits above the first row.
            view.setPadding(0, 31, 0, 0)
            listLayout!!.addView(view)
        }
    }
}
