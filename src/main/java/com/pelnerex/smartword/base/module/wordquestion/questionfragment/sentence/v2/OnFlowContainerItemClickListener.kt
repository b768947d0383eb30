/*
 * Callback that receives the clicked cell view from a flow container.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2

import android.view.View

interface OnFlowContainerItemClickListener {
    fun onItemClick(itemView : View)
}
