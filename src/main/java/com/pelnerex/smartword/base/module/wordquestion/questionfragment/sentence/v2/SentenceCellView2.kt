/*
 * Draws one blank in the sentence. It starts empty with a dashed border at a fixed width
 * (DEFAULT), and when an option word is attached it shows that word at wrap-content width
 * (PENDING). Every state change runs refresh() for the look and setDimenLayout() for the width.
 * isRight grades the shown text against the FillInSentenceCell.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup

import com.pelnerex.smartword.R

class SentenceCellView2: CellView {
    private var optionOfSentence: OptionOfSentence? = null
    /**
     * A value of 10 marks the width as not set: isInited counts only widths above 10, so
     * initDefaultStateWidth applies once, and a width of 10 or less can be set again later.
     */
    private var defaultStateWidth = 10
    val attachOptionCell: OptionOfSentence?
        get() = optionOfSentence
    /**
     * This is a non-null cast, so it throws if sentenceCell is null or is not a
     * FillInSentenceCell.
     */
    val sentenceCell_2: FillInSentenceCell?
        get() = sentenceCell as FillInSentenceCell
    private var viewState = ViewState.DEFAULT

    val isDefaultState: Boolean
        get() = viewState == ViewState.DEFAULT

    fun initSentenceCell(sentenceCell: FillInSentenceCell) {
        this.sentenceCell = sentenceCell
        setState(ViewState.DEFAULT)
        setDimenLayout()
    }

    /**
     * The option is kept after its text is copied, so a tap can later hand the same option back to
     * the option widget.
     */
    fun attachOptionCell(optionOfSentence: OptionOfSentence) {
        this.optionOfSentence = optionOfSentence
        text = optionOfSentence.text
        setState(ViewState.PENDING)
        setDimenLayout()
    }

    fun recover() {
        // A cell that is already DEFAULT returns early, so its text and width are not reset again.
        if (isDefaultState) {
            return
        }
        viewState = ViewState.DEFAULT
        refresh()
        setDimenLayout()
    }

    private fun refresh() {
        when (viewState) {
            ViewState.DEFAULT -> refreshDefault()
            ViewState.PENDING -> refreshPending()
        }
    }

    private fun refreshDefault() {
        // Clearing the text matters because isRight reads the text, so an empty cell is graded on
        // an empty string.
        text = ""
        setBackgroundResource(R.drawable.shape_rect_c4_1_4px_stoken_c3_7_2px_dash)
    }

    private fun refreshPending() {
        // Only the colour and background change here; attachOptionCell sets the text before it
        // switches to PENDING.
        setTextColor(resources.getColor(R.color.c3_2))
        setBackgroundResource(R.drawable.shape_rect_c4_1_4px_stoken_c3_7_2px_dash)
    }

    private fun setDimenLayout() {
        // The constructor sets layoutParams, so they are not null here. Assigning them back makes
        // the view apply the new width.
        val layoutParams = layoutParams
        if (isDefaultState) {
            layoutParams.width = defaultStateWidth
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        this.layoutParams = layoutParams
    }

    fun initDefaultStateWidth(defaultStateWidth: Int) {
        if (!isInited) {
            this.defaultStateWidth = defaultStateWidth
            setDimenLayout()
        }
    }

    private val isInited: Boolean
        get() = defaultStateWidth > 10

    private fun setState(state: ViewState) {
        viewState = state
        refresh()
    }

    val isPendding: Boolean
        get() = viewState == ViewState.PENDING

    fun isRight() = sentenceCell_2!!.isRight(text.toString())

    enum class ViewState {
        DEFAULT, PENDING
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // MarginLayoutParams are set in the constructor so that setDimenLayout can change the
        // width before the view is attached to a parent.
        setMinWidth(
            resources
                .getDimensionPixelSize(R.dimen.sentence_cell_view2_minwidth)
        )
        setMinHeight(
            resources
                .getDimensionPixelSize(R.dimen.sentence_cell_view2_minHeight)
        )
        setPadding(
            resources
                .getDimensionPixelSize(R.dimen.sentence_cell_view2_paddLeft),
            0,
            resources
                .getDimensionPixelSize(R.dimen.sentence_cell_view2_paddRight),
            0
        )
        gravity = Gravity.CENTER
        setTextColor(resources.getColor(R.color.c3_2))
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.t2))
        includeFontPadding = false
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
