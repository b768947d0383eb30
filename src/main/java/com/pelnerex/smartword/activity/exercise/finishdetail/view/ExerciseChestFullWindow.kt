/*
 * Adapts the shared chest full window to the exercise result screen, wrapping the exercise view
 * model in a data class that also meets the chest window data contract.
 */
package com.pelnerex.smartword.activity.exercise.finishdetail.view

import android.widget.FrameLayout

import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.exercise.finishdetail.ExerciseFinishDataTransfer
import com.pelnerex.smartword.activity.exercise.finishdetail.ExerciseResultVM
import com.pelnerex.smartword.widget.chest.ChestFullWindowComponent
import com.pelnerex.smartword.widget.chest.IChestWindowComponentData

class ExerciseChestFullWindow(private val rootView: FrameLayout, private val data: ExerciseChestFullWindowData):
    ChestFullWindowComponent(rootView, data ){

    class ExerciseChestFullWindowData(private val vm: ExerciseResultVM):
        ExerciseFinishDataTransfer.ExerciseResultData(vm),
        IChestWindowComponentData {
        override val coinRule: CharSequence get() = ""
    }


    /**
     * This is the same layout the empty window uses, so both chest states render into one panel
     * resource.
     */
    override fun getLayout(): Int = R.layout.panel_check_finish2_window

    override fun refresh() {

    }

}
