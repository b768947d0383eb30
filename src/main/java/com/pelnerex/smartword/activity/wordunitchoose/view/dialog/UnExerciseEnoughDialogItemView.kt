/*
 * Displays one row of the dialog list: an icon, a name, and an action button. The button's text,
 * click listener and background all come from an UnExerciseItemViewData. Child views are looked up
 * by id on each setData call, so the inflated layout must contain item_icon, item_lable and
 * item_button.
 */
package com.pelnerex.smartword.activity.wordunitchoose.view.dialog

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R

class UnExerciseEnoughDialogItemView: LinearLayout{

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    /**
     * Null data returns early and leaves whatever the row showed before, which a recycled row
     * keeps.
     */
    fun setData(itemData: UnExerciseItemViewData?) {
        if (itemData == null){
            return
        }
        this.apply {
            findViewById<ImageView>(R.id.item_icon).setImageResource(itemData.getItemIcon())
            findViewById<TextView>(R.id.item_lable).apply {
                text = itemData.getItemName()
            }
            findViewById<TextView>(R.id.item_button).apply {
                text = itemData.getBtnName()
                setOnClickListener(itemData.getBtnClickListener())
                // The flag only swaps the background drawable; the button stays clickable either
                // way because enabled state is never changed.
                if (itemData.isBtnEnableBG()){
                    setBackgroundResource(R.drawable.shape_rect_c1_3_15px)
                }else{
                    setBackgroundResource(R.drawable.shape_rect_c4_5_15px)
                }
            }
        }
    }

    /**
     * getItemIcon must return a drawable resource id, as it is passed straight to
     * setImageResource.
     */
    interface UnExerciseItemViewData {
        fun getItemIcon():Int
        fun getItemName():String
        fun getBtnName():String
        fun getBtnClickListener():ViewClickListener
        fun isBtnEnableBG():Boolean
    }
}
