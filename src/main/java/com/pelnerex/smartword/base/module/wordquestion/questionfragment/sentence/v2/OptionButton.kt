/*
 * A styled TextView for one answer option, which holds its OptionOfSentence and a two-state flag.
 * The init block fixes size, padding, centering and text size, and gives the view
 * MarginLayoutParams so FlowContainer can cast and rewrite its margins. It then applies the
 * DEFAULT look. setOptionSelected switches to SELECT and recover switches back, and each redraws
 * the background and text color through refresh.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.pelnerex.smartword.R

class OptionButton(context: Context?, attrs: AttributeSet?) : TextView(context, attrs) {
    private var viewState = ViewState.DEFAULT

    private var sentenceOption : OptionOfSentence? = null

    enum class ViewState {
        DEFAULT, SELECT
    }

    init {
        minWidth = resources.getDimensionPixelSize(R.dimen.option_cell_view_minWidth);
        minHeight = resources.getDimensionPixelSize(R.dimen.option_cell_view_minHeight);
        val hp = resources.getDimensionPixelSize(R.dimen.option_cell_view_paddLeft);
        // Only the horizontal padding is replaced; the existing vertical padding is kept.
        setPadding(hp, paddingTop, resources.getDimensionPixelSize(R.dimen.option_cell_view_paddRight), paddingBottom);
        gravity = Gravity.CENTER

        // refresh at the end of init overwrites this with the DEFAULT text color.
        setTextColor(resources.getColor(R.color.c4_1))

        includeFontPadding = false;

        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.t2))

        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        refresh();
    }

    private fun refresh() {
        when (viewState) {
            ViewState.DEFAULT -> refreshDefault()
            ViewState.SELECT -> refreshSelect()
        }
    }

    private fun refreshDefault() {
        setBackgroundResource(R.drawable.shape_rect_c4_1_4px_stoken_c1_1_30_2px)
        setTextColor(resources.getColor(R.color.c3_2))
    }

    private fun refreshSelect() {
        setBackgroundResource(R.drawable.shape_rect_translate_4px_stoken_c3_8_2px)
        setTextColor(resources.getColor(R.color.c3_6))
    }

    fun setSentenceOption(sentenceOption : OptionOfSentence) {
        this.sentenceOption = sentenceOption
    }

    fun getSentenceOption() : OptionOfSentence? {
        return sentenceOption
    }

    /**
     * Same test as isDefaultState: only a button in DEFAULT can be chosen.
     */
    fun isSelectable() = (viewState == ViewState.DEFAULT)

    fun isDefaultState() = (viewState == ViewState.DEFAULT)

    fun setOptionSelected() {
        viewState = ViewState.SELECT;
        refresh();
    }

    fun recover() {
        // A button already in DEFAULT keeps its background and color without being redrawn.
        if (isDefaultState()) {
            return;
        }
        viewState = ViewState.DEFAULT;
        refresh();
    }
}
