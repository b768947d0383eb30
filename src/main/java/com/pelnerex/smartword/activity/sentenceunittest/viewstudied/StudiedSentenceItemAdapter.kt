/*
 * Shows studied sentences in a RecyclerView, each row holding the Chinese lines with a coloured
 * status tag and the English lines below them, and lets the user tap rows to step through a
 * per-sentence DoubleClickStateMachine. Binding runs from onBindViewHolder to renderWordItem,
 * which reads the sentence's state, and then to bindClickListener. A tap changes the state of the
 * tapped sentence and of the one tapped before it, which the adapter tracks in lastClickPosition
 * and lastClickSentence. notifyItemChanged then rebinds those rows so the new state is drawn.
 */
package com.pelnerex.smartword.activity.sentenceunittest.viewstudied

import android.content.Context
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.util.DS
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.sentencestudy.viewstudied.HornSentenceItemAniAdapter
import com.pelnerex.smartword.base.module.wordlist.DoubleClickStateMachine
import com.pelnerex.smartword.model.sentence.SentenceCore
import com.pelnerex.smartword.model.word.AudioResource
import com.pelnerex.smartword.util.SimpleSpanBuilder
import com.pelnerex.smartword.util.errorcanary.noNull
import com.pelnerex.smartword.util.view.setOnViewClickListener
import com.pelnerex.smartword.widget.span.IconTextSpan

import kotlinx.android.parcel.Parcelize

open class StudiedSentenceItemAdapter(
        protected val context: Context,
        protected val viewHelper: ViewHelper,
        private val sentenceList: List<StudiedSentence>)
    : HornSentenceItemAniAdapter() {

    private var lastClickSentence: StudiedSentence? = null
    /**
     * -1 means no row has been tapped yet, so the first tap always counts as a tap on a different
     * row.
     */
    private var lastClickPosition = -1


    /******************** 创建ViewHolder、绑定数据  *******************/
    class SentenceItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hornContainer: FrameLayout = itemView.findViewById(com.pelnerex.smartword.phone.R.id.horn_container) as FrameLayout
        val hornView: ImageView = itemView.findViewById(com.pelnerex.smartword.phone.R.id.horn_view) as ImageView
        val sentenceChineseTv: TextView = itemView.findViewById(com.pelnerex.smartword.phone.R.id.sentence_chinese_tv) as TextView
        val sentenceEnglishTv: TextView = itemView.findViewById(R.id.sentence_english_tv) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_studied_sentence_list_sentence, parent, false)
        return SentenceItemHolder(view)
    }

    override fun getItemCount() = sentenceList.size


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The cast holds because onCreateViewHolder only ever creates SentenceItemHolder.
        bindWordItem(holder as SentenceItemHolder, sentenceList[position])
    }

    override fun getAudioAt(position: Int): AudioResource? {
        // On an empty list the range is 0..-1, which holds no values, so every position returns
        // null.
        if (position in 0..(sentenceList.size - 1)) {
            return sentenceList[position].sentence.audio
        } else {
            return null
        }
    }

    private fun bindWordItem(viewHolder: SentenceItemHolder, currentSentence: StudiedSentence) {
        renderWordItem(viewHolder, currentSentence)
        bindClickListener(viewHolder, currentSentence)
    }

    /**
     * 渲染句子条目
     */
    private fun renderWordItem(viewHolder: SentenceItemHolder, currentSentence: StudiedSentence) {

        // The Chinese lines are joined with newlines, then two spaces, then the status description
        // drawn as an IconTextSpan in the status colour; for RIGHT and NOT_SHOW the description is
        // empty.
        val sequence = SimpleSpanBuilder().add(DS.listToString(currentSentence.sentence.chinese, "\n")).add("  ")
                .add(currentSentence.status.description,
                        IconTextSpan(context, currentSentence.status.color, currentSentence.status.description)).build()

        viewHolder.sentenceChineseTv.text = sequence
        viewHolder.sentenceEnglishTv.text = DS.listToString(currentSentence.sentence.english, "\n")
        viewHelper.show(viewHolder.sentenceChineseTv)

        // NORMAL shows the English on the c4_1 background, CLICK1 hides it, and CLICK2 shows it
        // again, both on the c1_1_8 highlight; invisible keeps the row's height while the English
        // is hidden.
        when (currentSentence.stateMachine.state) {
            DoubleClickStateMachine.State.NORMAL -> {
                viewHelper.show(viewHolder.sentenceEnglishTv)
                viewHolder.itemView.setBackgroundColor(viewHelper.getColor(R.color.c4_1))
            }
            DoubleClickStateMachine.State.CLICK1 -> {
                viewHelper.invisible(viewHolder.sentenceEnglishTv)
                viewHolder.itemView.setBackgroundColor(viewHelper.getColor(R.color.c1_1_8))
            }
            DoubleClickStateMachine.State.CLICK2 -> {
                viewHelper.show(viewHolder.sentenceEnglishTv)
                viewHolder.itemView.setBackgroundColor(viewHelper.getColor(R.color.c1_1_8))
            }
        }
    }

    private fun bindClickListener(viewHolder: SentenceItemHolder,
                                  currentSentence: StudiedSentence) {
        val itemView = viewHolder.itemView

        // adapterPosition is read when the tap happens rather than taken from bind time, so it
        // follows the row if positions have shifted since binding.
        itemView.setOnViewClickListener(100) {
            // 点击自己通知状态机
            currentSentence.stateMachine.clickSelf()

            // 更新自己
            notifyItemChanged(viewHolder.adapterPosition)

            // 点击其它列
            if (viewHolder.adapterPosition != this@StudiedSentenceItemAdapter.lastClickPosition) {
                // Only the previously tapped row is told it lost focus and is redrawn, for example
                // tapping row 3 after row 1 resets row 1's state and redraws both rows.
                lastClickSentence?.stateMachine?.clickOthers()
                notifyItemChanged(this@StudiedSentenceItemAdapter.lastClickPosition)
            }

            // 保存现在的状态
            this@StudiedSentenceItemAdapter.lastClickPosition = viewHolder.adapterPosition
            this@StudiedSentenceItemAdapter.lastClickSentence = currentSentence
        }
    }

    /**
     * Giving each position its own view type means a recycled holder is only rebound to the
     * position it was created for.
     */
    override fun getItemViewType(position: Int) = position


    /**
     * The state machine defaults to a new instance, so each sentence keeps its own tap state, and
     * it is part of what gets parcelled.
     */
    @Parcelize
    class StudiedSentence(val sentence: SentenceCore,
                          val status: Status,
                          val stateMachine: DoubleClickStateMachine = DoubleClickStateMachine()
    ) : Parcelable {

        @Parcelize
        enum class Status(private val serverId: Int, val description: String, val color: Int) : Parcelable {

            /**
             * serverId is the value matched in get, for example get(1) returns WRONG and get(0)
             * returns RIGHT.
             */
            WRONG(1, "答错", R.color.c2_2),
            RIGHT(0, "", R.color.white),
            NOT_SHOW(-1, "", R.color.white);
            companion object {
                /**
                 * When no serverId matches, the missing result is passed to noNull with NOT_SHOW
                 * and the message as arguments.
                 */
                fun get(serverId: Int): Status {
                    return values().find { it.serverId == serverId }.noNull(
                            NOT_SHOW, "Studied Sentence Status Not Valid")
                }
            }
        }
    }

}
