/*
 * Lays out a sentence question as a flow of cells. Fill-in cells become clickable
 * SentenceCellView2 blanks, read-only cells become text views, and any other cell gets no view.
 * Options go into blanks in child order: findFocusView picks the first blank still in its default
 * state, and attachOptionCell fills it. submit and getSentenceResult read the state of every
 * child. onMeasure sets each blank's default width before the parent measures.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.GSApplication
import com.pelnerex.smartword.R
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.ReadOnlySentenceCell
import com.pelnerex.smartword.util.SimpleSpanBuilder
import com.pelnerex.smartword.util.StringFind
import com.pelnerex.smartword.util.ui.CustomVerticalCenterSpan

/**
 * 句子题目专用的Flow布局
 */
class SentenceWidget2(
    context: Context?,
    attrs: AttributeSet?
) : FlowContainer(context, attrs) {

    /**
     * Set through setOnItemClickListener; each blank's click listener reads this field at click
     * time, so a later replacement also applies to blanks created earlier.
     */
    private var onItemClickListener: OnFlowContainerItemClickListener? = null

    override fun createCellView(flowCell: FlowCell): View? {
        return when (flowCell) {
            is FillInSentenceCell -> {
                SentenceCellView2(context, null).apply {
                    (flowCell as FillInSentenceCell).let {
                        this.initSentenceCell(it)
                    }
                    this.setOnClickListener(SentenceCellViewClickListener(this@SentenceWidget2, this))
                    this.recover()
                }
            }
            is ReadOnlySentenceCell -> {
                ReadOnlySentenceCellV2(context).apply {
                    initCell(flowCell)
                    // The "— —" marker is centered and shrunk to the linebreak_width_in_prefix
                    // pixel size; any other text is set as it is.
                    if ("— —" == flowCell.text) {
                        this.gravity = Gravity.CENTER
                        this.setText(
                            SimpleSpanBuilder()
                                .add(
                                    flowCell.text,
                                    AbsoluteSizeSpan(
                                        GSApplication.getContext()
                                            .resources
                                            .getDimensionPixelSize(R.dimen.linebreak_width_in_prefix)
                                    )
                                )
                                .build()
                        )
                    } else {
                        this.text = flowCell.text
                    }
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            else ->
                null
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each blank gets one sixth of the width left after five dividerPadding gaps, e.g. width
        // 660 and dividerPadding 12 give (660 - 60) / 6 = 100 px; this runs before super.onMeasure
        // so the blanks are measured with it.
        View.MeasureSpec.getSize(widthMeasureSpec).apply {
            for (i in 0..childCount - 1) {
                val childAt = getChildAt(i)
                if (childAt is SentenceCellView2) {
                    // 这里来固定SentenceCellView2的默认宽度
                    childAt.initDefaultStateWidth((this - dividerPadding * 5) / 6)
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Walks the children in order: a line-break cell first adds "\n", each later non-break cell
     * adds a leading space, then the cell's text is added.
     */
    fun getSentenceResult(): CharSequence {
        return SimpleSpanBuilder().apply builder@{
            for (i in 0..childCount - 1) {
                (getChildAt(i)).also {
                    if (it is SentenceCellView2) {
                        it.sentenceCell_2!!.apply {
                            if (this.isLineBreak) {
                                this@builder.add("\n")
                            }
                            if (shouldAddSpace(this@builder, this)) {
                                this@builder.add(" ")
                            }
                            // Wrong answers are colored with c2_2, and right ones stay plain.
                            if (it.isRight())
                                this@builder.add(it.text.toString())
                            else
                                this@builder.add(it.text.toString(),
                                    ForegroundColorSpan(resources.getColor(R.color.c2_2)))
                        }
                    } else if (it is ReadOnlyCellWidget) {
                        // Read-only children join the text uncolored, with the same line-break and
                        // spacing rules as blanks.
                        it.sentenceCell!!.let { cell ->
                            if (cell.isLineBreak) {
                                this.add("\n")
                            }
                            if (shouldAddSpace(this, cell)) {
                                this.add(" ")
                            }
                            this.add(it.text.toString())
                        }
                    }
                }
            }
        }.build().let {
            val ssb = SpannableStringBuilder(it)
            // Every "— —" in the finished text gets a CustomVerticalCenterSpan of the line-break
            // width, inclusive at its start.
            for (match in StringFind().match(ssb.toString(), "— —")) {
                ssb.setSpan(
                    CustomVerticalCenterSpan(
                        GSApplication.getContext().resources
                            .getDimensionPixelSize(R.dimen.linebreak_width_in_prefix)
                    ),
                    match.start,
                    match.end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            ssb
        }
    }

    /**
     * Returns false while nothing has been added yet or for a line-break cell, so the first word
     * and any word after "\n" get no leading space.
     */
    private fun shouldAddSpace(sentence: SimpleSpanBuilder, cell: FlowCell): Boolean {
        if (sentence.size() <= 0) {
            return false
        }
        return !cell.isLineBreak
    }

    /**
     * Shows the widget again and resets every blank; read-only cells are left as they are.
     */
    fun recover() {
        visibility = View.VISIBLE
        for (i in 0..childCount - 1) {
            getChildAt(i).let {
                if (it is SentenceCellView2) {
                    it.recover()
                }
            }
        }
    }

    private class SentenceCellViewClickListener(
        val sentenceWidget: SentenceWidget2,
        val sentenceCellView: SentenceCellView2
    ) : ViewClickListener(0) {
        override fun onViewClick(v: View?) {
            sentenceWidget.onItemClickListener?.onItemClick(sentenceCellView)
        }

    }

    fun setOnItemClickListener(onItemClickListener: OnFlowContainerItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Returns true only when a default-state blank exists and the option is non-null; otherwise
     * nothing changes.
     */
    fun attachOptionCell(optionOfSentence: OptionOfSentence?): Boolean {
        val focusView = findFocusView()
        if (focusView != null && optionOfSentence != null) {
            focusView.attachOptionCell(optionOfSentence)
            return true
        }
        return false
    }

    fun findTargetViewAttachedCell(targetOptionOfSentence: OptionOfSentence?): SentenceCellView2? {
        for (i in 0..childCount - 1) {
            val childAt = getChildAt(i)
            if (childAt is SentenceCellView2) {
                // A null target compares null with each blank's attached index, so it matches the
                // first blank with no attached option.
                if (targetOptionOfSentence?.index == childAt.attachOptionCell?.index) {
                    return childAt
                }
            }
        }
        return null
    }

    /**
     * The focus is the first child, in layout order, that is a blank still in its default state,
     * or null once all blanks are filled.
     */
    fun findFocusView(): SentenceCellView2? {
        for (i in 0..childCount - 1) {
            getChildAt(i).let {
                if (it is SentenceCellView2 && it.isDefaultState) {
                    return it
                }
            }
        }
        return null
    }

    fun submit(): SentenceAndOptionGroup.SubmitResult {
        // Completeness is checked first, so a sentence with any unfilled blank is UNCOMPLETE even
        // if a filled blank is wrong.
        return if (isUnComplete()) {
            SentenceAndOptionGroup.SubmitResult.UNCOMPLETE
        } else {
            if (isRight()) {
                SentenceAndOptionGroup.SubmitResult.RIGHT
            } else {
                SentenceAndOptionGroup.SubmitResult.WRONG
            }
        }
    }

    /**
     * Only blanks are checked, so a sentence with no blanks counts as right.
     */
    private fun isRight(): Boolean {
        for (i in 0..childCount - 1) {
            val childAt = getChildAt(i)
            if (childAt is SentenceCellView2) {
                if (!childAt.isRight()) {
                    return false
                }
            }
        }
        return true
    }

    private fun isUnComplete(): Boolean {
        for (i in 0..childCount - 1) {
            val childAt = getChildAt(i)
            if (childAt is SentenceCellView2 && childAt.isDefaultState) {
                return true
            }
        }
        return false
    }
}
