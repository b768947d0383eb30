/*
 * Displays one question's number and chosen answer as a tab, inflating its layout in every
 * constructor and then styling the answer by its state. Callers hand a SelectAnswerSlidingTabData
 * to setData, which can be called any number of times. Each call rewrites both texts and picks one
 * of four backgrounds, one per ReadingQuestionResultState value.
 */
package com.pelnerex.smartword.activity.reading.readinganswer.widget.readinganswerresultwidget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.pelnerex.smartword.R
import com.pelnerex.smartword.util.UIUtils

class SelectAnswerTab : FrameLayout {


    constructor(context: Context):super(context){
        initView()
    }

    constructor(context: Context,attrs:AttributeSet?):super(context,attrs){
        initView()
    }

    private fun initView(){
        // Both constructors call this, so the tab's TextViews exist before setData looks them up
        // by id.
        addView(UIUtils.viewWithLayoutParams(R.layout.readinganswerfragment_panel_slidetablayout_tab,this))
    }

    fun setData(data: SelectAnswerSlidingTabData){
        // Prefixing an empty string turns the number into text; passing the Int directly would be
        // read as a string resource id.
        findViewById<TextView>(R.id.tv_tab_title).text = ""+data.getNum()
        findViewById<TextView>(R.id.answer).text = data.getAnswer()

        with(findViewById<TextView>(R.id.answer)){

            when(data.getState()){
                ReadingQuestionResultState.SELECTED ->{
                    this.setBackgroundResource(R.drawable.ic_readinganswerfragment_slideitem_select)
                }
                ReadingQuestionResultState.UNSELECTED ->{
                    this.setBackgroundResource(R.drawable.ic_readinganswerfragment_slideitem_unselect)
                }
                ReadingQuestionResultState.WRONG ->{
                    this.setBackgroundResource(R.drawable.ic_readinganswerfragment_slideitem_wrong)
                }
                ReadingQuestionResultState.RIGHT ->{
                    this.setBackgroundResource(R.drawable.ic_readinganswerfragment_slideitem_ringht)
                }
            }
        }
    }

    interface SelectAnswerSlidingTabData{
        fun getAnswer():String
        fun getNum():Int
        fun getState(): ReadingQuestionResultState
    }
}
