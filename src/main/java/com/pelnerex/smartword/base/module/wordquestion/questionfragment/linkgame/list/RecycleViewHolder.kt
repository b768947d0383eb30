/*
 * Binds one list entry to its text view. A word that already has a link result is hidden. Any
 * other word shows its text, and a tap on it goes to the shared click helper with both the view
 * and the entry.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.list

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.ItemViewClickHelp

class RecycleViewHolder(itemView: View, private val itemViewClickHelp: ItemViewClickHelp) : RecyclerView.ViewHolder(itemView) {

    fun initView(model: RecycleItemModel) {
        val textView = itemView.findViewById<TextView>(R.id.link_game_word)
        val linkResult = model.word.linkResult
        // Holders are reused across entries, so visibility is set in both branches rather than
        // only hidden here.
        if (linkResult != null) {
            textView.visibility = View.GONE
            return
        }
        textView.visibility = View.VISIBLE
        textView.text = model.text
        // A new listener replaces the old one on each bind, so a tap always reports the entry
        // bound last.
        textView.setOnClickListener(object: ViewClickListener(5){
            override fun onViewClick(v: View?) {
                itemViewClickHelp.onSomeItemViewClicked(textView, model)
            }
        })
    }
}
