/*
 * Exercise version of the shared check-result success panel: it supplies its own layout and a data
 * type that wraps the exercise view model.
 */
package com.pelnerex.smartword.activity.exercise.finishdetail.view

import android.widget.FrameLayout

import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.exercise.finishdetail.ExerciseFinishDataTransfer
import com.pelnerex.smartword.activity.exercise.finishdetail.ExerciseResultVM
import com.pelnerex.smartword.widget.chest.CheckResultSuccessComponent
import com.pelnerex.smartword.widget.chest.chestcombinview.ChestCombinedView

class ExerciseResultSuccessComponent constructor(rootView: FrameLayout): CheckResultSuccessComponent(rootView){

    override fun getLayout(): Int = R.layout.panel_exercise_result2_success_box

    /**
     * The override is empty, so the chest state passed in changes no views here.
     */
    override fun refresh(state: ChestCombinedView.ChestState) {

    }

    /**
     * Adds nothing beyond passing the view model on to the shared result data.
     */
    class ExerciseResultSuccessData(val data: ExerciseResultVM): ExerciseFinishDataTransfer.ExerciseResultData(data)
}
