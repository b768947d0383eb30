/*
 * Shows one reading question: an optional stem plus one ReadingQuestionOptionView per option,
 * rebuilt from scratch whenever the choice changes. setData must run before any option click,
 * since the click path reads the lateinit data. An option click arrives here with its index. In
 * ANSWERING mode a new index is written into the shared ReadingQuestionVM, every option is
 * re-inflated so its state redraws, and then the registered OnReadingQuestionViewClick is told. In
 * PARSE mode clicks change nothing.
 */
package com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.reading.getOptionViewState
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionoptionview.ReadingQuestionOptionView
import com.pelnerex.smartword.util.FontUtil
import com.pelnerex.smartword.util.UIUtils

class ReadingQuestionView:LinearLayout {

    constructor(context: Context):super(context){    }
    constructor(context: Context,attrs:AttributeSet?):super(context,attrs){    }


    private lateinit var data: ReadingQuestionViewData
    /**
     * May stay null; answer changes still redraw the options but nobody is notified.
     */
    private var clickListener: OnReadingQuestionViewClick? = null

    interface OnReadingQuestionViewClick {
        fun onViewClick(readingQuestionVM: ReadingQuestionVM)
    }

    fun setReadingViewClickListener(clickListener: OnReadingQuestionViewClick) {
        this.clickListener = clickListener
    }

    fun setData(data:ReadingQuestionViewData) {
        this.data = data

        //1. 渲染STEM
        with(findViewById<TextView>(R.id.stem)) {
            // A null or empty stem, or a question that is not reading comprehension, hides the
            // view with GONE so it takes no space.
            if (data.getReadingQuestionVM().innerReadingQuestion.isReadingComprehension() && !TextUtils.isEmpty(getStem(data))) {
                visibility = View.VISIBLE
                text = getStem(data)
                FontUtil.setFont(context,this, "fonts/Athelas_Regular.ttf")
            } else {
                visibility = View.GONE
            }
        }


        //2. 渲染选项和选择
        setOptionContainer(data)
    }

    private fun setOptionContainer(data: ReadingQuestionViewData) {
        with(findViewById<LinearLayout>(R.id.option_container)) {

            //清理域内所有视图
            removeAllViews()
            data.getReadingQuestionVM().innerReadingQuestion.options.forEachIndexed { optionIndex, option ->
                val optionItemView = UIUtils.inflateView(R.layout.readinganswerfragment_question_option, this) as ReadingQuestionOptionView
                addView(optionItemView)

                //1.设置tag和parent view，便于回调
                optionItemView.setTagAndParent(optionIndex, this@ReadingQuestionView)

                //2.设置数据
                optionItemView.setData(object :ReadingQuestionOptionView.ReadingQuestionOptionViewData{
                    override fun getName(): String {
                        return option.optionName
                    }

                    override fun getContent(): String {
                        return option.content
                    }

                    override fun getState(): ReadingQuestionOptionView.ReadingQuestionOptionViewState {
                        // Read when the option's setData runs, so each rebuild reflects the VM's
                        // current selectAnswer.
                        return data.getReadingQuestionVM().getOptionViewState(option)
                    }
                })
            }
        }
    }

    private fun getStem(data:ReadingQuestionViewData):CharSequence? {
        return data.getReadingQuestionVM().innerReadingQuestion.stem
    }

    fun onOptionItemClickListener(index:Int,readingQuestionOptionView: ReadingQuestionOptionView) {
        if (data.getReadingQuestionVM().state === ReadingArticleType.ANSWERING) {
            updateSelectAnswer(index)
        }
    }

    /*
        用户选择一个答案
     */
    private fun updateSelectAnswer(candidateIndex: Int) {
        /*
            如果没发生变化，则直接返回
         */
        if (candidateIndex == data.getReadingQuestionVM().selectAnswerIndex()) return

        /*
            如果发生变化，则进行更新
         */
        when(data.getReadingQuestionVM().state){
            ReadingArticleType.ANSWERING->{
                // Mutates the VM in place and returns the same data object, so the reassignment
                // keeps the same reference.
                data = updateSelectAnswerOf(data, candidateIndex)
                setOptionContainer(data)
                /*
                    回调点击事件
                 */
                clickListener?.onViewClick(data.getReadingQuestionVM())
            }
            ReadingArticleType.PARSE -> {
                //parse的时候不允许再更改答案
            }
        }

    }

    /**
     * candidateIndex comes from an option tag set by forEachIndexed over this same list, so it
     * stays in range while the list is unchanged.
     */
    private fun updateSelectAnswerOf(data: ReadingQuestionViewData, candidateIndex: Int):ReadingQuestionViewData {
       data.getReadingQuestionVM().selectAnswer =
                data.getReadingQuestionVM().innerReadingQuestion.options[candidateIndex];
       return data
    }

    interface ReadingQuestionViewData {
        fun getReadingQuestionVM(): ReadingQuestionVM
    }
}
