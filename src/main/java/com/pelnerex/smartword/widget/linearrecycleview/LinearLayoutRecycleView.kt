/*
 * Adds every item of a RecyclerView adapter at once as plain children of this LinearLayout,
 * creating and binding one view holder per position, with no recycling or scrolling.
 */
package com.pelnerex.smartword.widget.linearrecycleview

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.widget.LinearLayout

class LinearLayoutRecycleView : LinearLayout {

    constructor(ctx: Context) : super(ctx) {

    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {

    }

    fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        // Rows from an earlier adapter are dropped, so calling this again replaces the list.
        removeAllViews();

        for (i in 0 until adapter.itemCount) {
            val itemType = adapter.getItemViewType(i)

            val viewholder = adapter.createViewHolder(this,itemType)
            adapter.onBindViewHolder(viewholder,i)

            addView(viewholder.itemView, viewholder.itemView.layoutParams)
        }
    }
}
