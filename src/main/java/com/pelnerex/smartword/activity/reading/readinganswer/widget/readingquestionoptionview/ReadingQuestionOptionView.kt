/*
 * Renders one answer option of a reading question: a circled option name styled by its state, and
 * the option text in a fixed font. The layout inflated by ReadingQuestionView has this class as
 * its root, so the children looked up by id come from that layout. setTagAndParent must run before
 * a click arrives, because the listener set in setData forwards the stored index and this view to
 * the parent's onOptionItemClickListener. The view keeps no selection of its own, so a new state
 * shows only when setData runs again.
 */
package com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionoptionview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingQuestionView
import com.pelnerex.smartword.util.FontUtil
import com.pelnerex.smartword.util.UIUtils

class ReadingQuestionOptionView : LinearLayout {
    constructor(context: Context):super(context){    }

    constructor(context: Context,attrs:AttributeSet?):super(context,attrs){    }


    /**
     * Index of this option in its question's options list, sent back to the parent on click.
     */
    private var optionViewTag = 0
    /**
     * Clicking the option before setTagAndParent has set this throws, because it is lateinit.
     */
    private lateinit var questionView: ReadingQuestionView

    fun setTagAndParent(tag: Int, questionView: ReadingQuestionView) {
        this.optionViewTag = tag
        this.questionView = questionView
    }

    fun setData(data: ReadingQuestionOptionViewData) {
        //设置选项
        with(findViewById<TextView>(R.id.option_name)) {
            text = data.getName()
            setBackgroundResource(getOptionNameViewBG(data))
            setTextColor(getOptionNameViewTextColor(data))
        }

        //设置内容
        with(findViewById<TextView>(R.id.option_content)) {
            text = data.getContent()
            FontUtil.setFont(context,findViewById(R.id.option_content),"fonts/Athelas_Regular.ttf")
        }

        //设置点击事件
        this.setOnClickListener {
            questionView.onOptionItemClickListener(optionViewTag, this)
        }
    }

    private fun getOptionNameViewTextColor(data: ReadingQuestionOptionViewData): Int {
        // Only an untouched option uses c3_3; selected, right and wrong all share c4_1, so those
        // three differ only by the background chosen below.
        return UIUtils.foregroundColor(when (data.getState()) {
            ReadingQuestionOptionViewState.OPTION_UNSELECT -> R.color.c3_3
            ReadingQuestionOptionViewState.OPTION_SELECTED, ReadingQuestionOptionViewState.OPTION_RIGHT, ReadingQuestionOptionViewState.OPTION_WRONG -> R.color.c4_1
        })
    }

    private fun getOptionNameViewBG(data: ReadingQuestionOptionViewData): Int {
        return when (data.getState()) {
            ReadingQuestionOptionViewState.OPTION_UNSELECT -> R.drawable.shape_circle_f0ebe5_60px
            ReadingQuestionOptionViewState.OPTION_SELECTED -> R.drawable.shape_circle_c2_1_60px
            ReadingQuestionOptionViewState.OPTION_RIGHT ->  R.drawable.shape_circle_c2_4_60px
            ReadingQuestionOptionViewState.OPTION_WRONG -> R.drawable.shape_circle_c2_2_60px
        }
    }

    /**
     * ReadingQuestionView implements this once per option with an anonymous object whose state is
     * read from the question's VM when asked.
     */
    interface ReadingQuestionOptionViewData {
        fun getState(): ReadingQuestionOptionViewState
        fun getName(): String
        fun getContent(): String
    }

    enum class ReadingQuestionOptionViewState {
        OPTION_UNSELECT,
        OPTION_SELECTED,
        OPTION_WRONG,
        OPTION_RIGHT
    }
}
