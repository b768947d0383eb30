/*
 * Extends the studied-sentence adapter with an extra summary row at position 0. Every other
 * position is handed to the base adapter with its index shifted down by one. The header shows the
 * score, the number of sentences trained and the unit's study time.
 */
package com.pelnerex.smartword.activity.sentencestudy.finishdetail

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.util.formate.TimeUtil
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.sentencestudy.viewstudied.StudiedSentenceItemAdapter

class SentenceStudyFinishItemAdapter(context: Context, viewHelper: ViewHelper,
                                     sentenceList: List<StudiedSentenceItemAdapter.StudiedSentence>,
                                     private val studyDur: Int,
                                     private val totalAmount: Int,
                                     private val score: Int)
    :StudiedSentenceItemAdapter(context,viewHelper,sentenceList) {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 is treated as the header. All other types are created by the base adapter.
        return if (viewType == 0){
            val view = LayoutInflater.from(context).inflate(R.layout.item_sentence_study_finish_list_header, parent, false)
            HeadViewHolder(view)
        }else{
            super.onCreateViewHolder(parent,viewType)
        }
    }

    // One extra row for the summary header at position 0.
    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0){
            bindHeader(holder as HeadViewHolder)
        }else{
            // The index is shifted down to skip the header, so list position 3 binds base item 2.
            super.onBindViewHolder(holder, position - 1)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindHeader(viewHolder: HeadViewHolder) {
        viewHolder.vScore.text = score.toString()
        // Only a positive score shows the score tips; a score of 0 or below shows the no-score tip
        // instead.
        val gotScore = score > 0
        viewHelper.setVisible(gotScore, viewHolder.vScoreTipsContainer)
        viewHelper.setVisible(!gotScore, viewHolder.vNoScoreTips)
        viewHolder.vStudySize.text = "训练句子" + totalAmount
        // The duration is widened to Long for TimeUtil.formatSecForDelayTime.
        viewHolder.vStudyDur.text = "单元用时" + TimeUtil.formatSecForDelayTime(studyDur.toLong())
    }

    /**
     * Each view lookup casts its result, so a layout without one of these ids fails when the
     * holder is created.
     */
    class HeadViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        val vScoreTipsContainer:View = itemView.findViewById(R.id.vScoreTipsContainer) as View
        val vScore: TextView = itemView.findViewById(R.id.vScore) as TextView
        val vNoScoreTips:TextView =  itemView.findViewById(R.id.vNoScoreTips) as TextView
        val vStudySize: TextView = itemView.findViewById(R.id.vStudySize) as TextView
        val vStudyDur: TextView = itemView.findViewById(R.id.vStudyDur) as TextView
    }
}
