/*
 * An open TextView holding a FlowCell in sentenceCell, which must be assigned before any read.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class CellView : TextView {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    lateinit var sentenceCell: FlowCell
}
