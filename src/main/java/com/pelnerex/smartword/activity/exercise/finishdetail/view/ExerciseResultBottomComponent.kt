/*
 * Fills the bottom area of an exercise result screen from a data object the caller supplies.
 * setData looks up each view inside rootView and copies into them the counts, duration, tips,
 * button labels and click listeners. Values arrive as ready-made strings, so any formatting is
 * left to whoever implements the data interface.
 */
package com.pelnerex.smartword.activity.exercise.finishdetail.view

import android.view.View
import android.widget.TextView

import com.pelnerex.smartword.R
import com.pelnerex.smartword.widget.chest.chestcombinview.CountUnitView

class ExerciseResultBottomComponent constructor(private val rootView: View){
    /**
     * setData reads every getter once per call, so values that change later are not shown until
     * setData runs again.
     */
    interface ExerciseResultBottomData{
        fun getTotal(): String
        fun  getUnMasterCount(): String
        fun  getDuration(): String
        fun  getDurationUnit(): String
        fun  getTips():String
        fun getLeftBtnName(): String
        fun getLeftClickListener(): View.OnClickListener
        fun getRightBtnName(): String
        fun getRightBtnClickListener(): View.OnClickListener
    }
    fun  setData(data: ExerciseResultBottomData){
        // Both counts use a fixed unit string, and only the duration takes its unit from the data.
        // Each id must exist in rootView, or the setter call fails with a null pointer exception.
        rootView.findViewById<CountUnitView>(R.id.total_question).setNum(data.getTotal(), "个")
        rootView.findViewById<CountUnitView>(R.id.unmaster_question).setNum(data.getUnMasterCount(), "个")
        rootView.findViewById<CountUnitView>(R.id.duration).setNum(data.getDuration(), data.getDurationUnit())
        rootView.findViewById<TextView>(R.id.tips).text=data.getTips()
        rootView.findViewById<TextView>(R.id.left_btn).text=data.getLeftBtnName()
        rootView.findViewById<TextView>(R.id.left_btn).setOnClickListener(data.getLeftClickListener())
        rootView.findViewById<TextView>(R.id.right_btn).text=data.getRightBtnName()
        rootView.findViewById<TextView>(R.id.right_btn).setOnClickListener(data.getRightBtnClickListener())

    }



}
