/*
 * Builds the successful-check chest UI in a host FrameLayout and moves the chest between states,
 * reporting each new state to the subclass through refresh. Call init before changeState, because
 * the combined-view lookup in changeState relies on the layout that init inflates.
 */
package com.pelnerex.smartword.widget.chest

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pelnerex.smartword.R
import com.pelnerex.smartword.widget.chest.chestcombinview.ChestCombinedView

abstract class CheckResultSuccessComponent(val rootView :FrameLayout){

    fun init(onOpeningLast : () -> Unit ,chestSuccessComponentData: IChestResultComponentData){
        addView()
        val chestCombinedView = rootView.findViewById<ChestCombinedView>(R.id.chest_combined_view)
        // Every init starts from DEFAULT before the callback and data are attached, so refresh
        // receives the state the view reports after the update.
        chestCombinedView.setState(ChestCombinedView.ChestState.DEFAULT)
        chestCombinedView.setOnOpeningLast(onOpeningLast)
        chestCombinedView.update(chestSuccessComponentData)
        refresh(chestCombinedView.getState())
    }


    fun changeState(state: ChestCombinedView.ChestState){
        val chestCombinedView = rootView.findViewById<ChestCombinedView>(R.id.chest_combined_view)
        chestCombinedView.setState(state)
        refresh(chestCombinedView.getState())
    }

    private fun addView(){
        rootView.removeAllViews()
        val view  = View.inflate(rootView.context,getLayout(),null)
        rootView.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
    }

    abstract fun getLayout():Int

    abstract fun refresh(state : ChestCombinedView.ChestState)



}
