/*
 * Extends the guide dialog by inserting a list of name and count rows below its title, taken from
 * GuideStudyDialogData. The dialog inflates a row container, binds a GroupCountAdapter over
 * getGroupCountList and adds it to the container the base class supplies. The adapter then
 * inflates one view per NameCount and fills in its count and name.
 */
package com.pelnerex.smartword.activity.study.view.guidestudydialog

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.pelnerex.smartword.R
import com.pelnerex.smartword.base.list.baselist.BaseRecycleAdapter
import com.pelnerex.smartword.widget.chest.chestcombinview.CountUnitView
import com.pelnerex.smartword.widget.dialog.guide.GuideDialog
import com.pelnerex.smartword.widget.linearrecycleview.LinearLayoutRecycleView

class GuideStudyDialog(activity: Activity ,private val data : GuideStudyDialogData) :GuideDialog(activity ,data){
    override fun addTitleBelowView(belowContainer: FrameLayout) {
        // super adds the parent's views first, so the list is appended after them. Inflating with
        // attachToRoot false keeps the layout params, which are then passed to addView.
        super.addTitleBelowView(belowContainer)
        val view = LayoutInflater.from(activity).inflate(R.layout.item_dialogguide_group_count ,belowContainer ,false)
        view.findViewById<LinearLayoutRecycleView>(R.id.group_count_container).setAdapter(GroupCountAdapter(data.getGroupCountList() ,activity))
        belowContainer.addView(view ,view.layoutParams)
    }

    /**
     * Implementers must supply everything GuideDialogData requires plus the rows to list. An empty
     * list leaves the container with no rows.
     */
    public interface GuideStudyDialogData : GuideDialogData{
        fun  getGroupCountList():List<NameCount>
    }

    class GroupCountAdapter(val datas : List<NameCount>, val activity: Activity): BaseRecycleAdapter<NameCount>(datas ,null ,activity){
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_guide_study_name_count ,parent ,false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            val data = getItem(position)
            // Only the first row is given the c4_1 text color, which sets the leading entry apart
            // from the others.
            if (position == 0){
                holder?.itemView?.findViewById<CountUnitView>(R.id.count)?.run {
                setTextColor(activity.resources.getColor(R.color.c4_1))
                }
            }

            // The count is turned into text by string concatenation, so a count of 12 becomes
            // "12".
            holder?.itemView?.findViewById<CountUnitView>(R.id.count)?.setNum("" + data.getCount())
            holder?.itemView?.findViewById<TextView>(R.id.name)?.text = data.getName()
        }

        class ContentViewHolder(view : View?) : RecyclerView.ViewHolder(view)

    }
}
