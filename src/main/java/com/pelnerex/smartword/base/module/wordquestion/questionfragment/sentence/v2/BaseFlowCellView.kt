/*
 * A TextView cell built from a FlowCell, whose isForceFirst always returns false.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2

import android.content.Context
import android.widget.TextView

class BaseFlowCellView(context: Context?, flowCell: FlowCell) : TextView(context) {
    fun isForceFirst(): Boolean {
        return false;
    }
}
