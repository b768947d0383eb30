/*
 * The no-gold chest window: it reuses the full window's setup, then shows the empty chest image
 * and hides the multiplier text.
 */
package com.pelnerex.smartword.widget.chest

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.pelnerex.smartword.R

abstract class ChestEmptyWindowComponent(private val rootView: FrameLayout, private val data: IChestWindowComponentData) : ChestFullWindowComponent(rootView, data){

    override fun initView() {
        // Runs first so that the parent's multiplier setup is overridden here.
        super.initView()
        rootView.findViewById<ImageView>(R.id.chest_box_view).setImageResource(R.drawable.ic_chestbox_empty_for_window)
        rootView.findViewById<TextView>(R.id.panel_chest_box_multiply).visibility = View.INVISIBLE
    }

    abstract override fun refresh()

}
