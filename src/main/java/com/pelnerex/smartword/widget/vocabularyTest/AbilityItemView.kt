/*
 * Shows one ability entry as two text views, a leading symbol and its content, inflated from a
 * layout when the view is constructed.
 */
package com.pelnerex.smartword.widget.vocabularyTest

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnerex.smartword.R
import com.pelnerex.smartword.modeldeprecated.vocabularytest.AbilityItem

class AbilityItemView : LinearLayout {

    /**
     * Both views are looked up in initView, which every constructor calls, so they are set before
     * refresh can run.
     */
    private var preSymbolTV: TextView? = null
    private var contentTV: TextView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_vocabulary_test_report_ability_item, this, true)
        preSymbolTV = findViewById(R.id.presymbol_tv)
        contentTV = findViewById(R.id.content_tv)
    }

    fun refresh(abilityItem: AbilityItem) {
        // refresh only sets text, so the same row can be rebound any number of times.
        preSymbolTV!!.text = abilityItem.preSymbol
        contentTV!!.text = abilityItem.content
    }
}
