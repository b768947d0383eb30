/*
 * Feeds a list of RecycleItemModel entries to a RecyclerView and picks one of two layouts by each
 * entry's isEnglishType flag. getItemViewType maps the flag to a view type, and onCreateViewHolder
 * inflates the matching layout into a holder that shares the click helper. onBindViewHolder then
 * hands the entry at that position to the holder.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.list

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.pelnerex.smartword.R
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.ItemViewClickHelp

class RecycleViewAdapter(val context: Context, val data: ArrayList<RecycleItemModel>, private val itemViewClickHelp: ItemViewClickHelp): RecyclerView.Adapter<RecycleViewHolder>() {
    /**
     * Set once in init from the adapter's context and reused for every inflation.
     */
    private val inflater: LayoutInflater
    override fun onBindViewHolder(holder: RecycleViewHolder, position: Int) {
        holder.initView(data[position])
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // The value returned here comes back as viewType in onCreateViewHolder.
        return if (data[position].isEnglishType) ENGLISH else CHINESE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecycleViewHolder {
        val layoutId = if (viewType == ENGLISH) R.layout.item_link_game_english_text_view
        else if (viewType == CHINESE) R.layout.item_link_game_chinese_text_view
        else 0

        // attachToRoot is false because the RecyclerView attaches the view itself.
        val view = inflater.inflate(layoutId, parent, false)
        return RecycleViewHolder(view, itemViewClickHelp)
    }

    companion object {
        private var ENGLISH = 1
        private var CHINESE = 2
    }

    init {
        inflater = LayoutInflater.from(context)
    }
}
