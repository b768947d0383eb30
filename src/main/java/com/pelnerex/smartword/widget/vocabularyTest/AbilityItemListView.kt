/*
 * Shows ability entries as stacked rows. It inflates a layout that holds an inner container, and
 * refresh adds one AbilityItemView per entry to that container, in list order.
 */
package com.pelnerex.smartword.widget.vocabularyTest

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.pelnerex.smartword.R
import com.pelnerex.smartword.modeldeprecated.vocabularytest.AbilityItem

class AbilityItemListView : LinearLayout {

    /**
     * Starts as a detached placeholder and is replaced by the inflated container in initView, so
     * rows added through refresh land in the shown layout.
     */
    var listLayout: LinearLayout = LinearLayout(context)

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_vocabulary_test_report_ability_list, this, true)
        listLayout = findViewById(R.id.ability_list_layout)
    }

    fun refresh(abilityItemList: List<AbilityItem>) {
        // The rows of an earlier call are removed first.
        listLayout.removeAllViews()
        for (item in abilityItemList) {
            val view = AbilityItemView(context)
            view.refresh(item)
            // 15 px of top padding separates each row from the one above it.
            view.setPadding(0, 15, 0, 0)

            listLayout.addView(view)
        }
    }
}
