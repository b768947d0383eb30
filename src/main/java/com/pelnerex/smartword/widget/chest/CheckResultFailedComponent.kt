/*
 * Fills a host FrameLayout with a subclass-chosen layout for a failed chest check, feeds the data
 * to its combined view, then lets the subclass finish in refresh. Call init first, since it
 * inflates the views that every lookup here needs.
 */
package com.pelnerex.smartword.widget.chest

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.pelnerex.smartword.R
import com.pelnerex.smartword.widget.chest.chestcombinview.CheckFailedCombinedView

abstract class CheckResultFailedComponent(private val  rootView :FrameLayout, private val data: ChestResultFailedData){

    fun init(){
        addView()
        rootView.findViewById<CheckFailedCombinedView>(R.id.chest_combined_view).update(data)
        // INVISIBLE rather than GONE, so the view keeps its space in the layout.
        rootView.findViewById<TextView>(R.id.award_punishment_view).visibility = View.INVISIBLE
        refresh()
    }


    private fun addView(){
        rootView.removeAllViews()
        val view  = View.inflate(rootView.context,getLayout(),null)
        rootView.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
    }

    abstract fun getLayout():Int

    abstract fun refresh()

    interface ChestResultFailedData : IChestResultComponentData {

    }

}
