/*
 * Shows a list of studied sentences, each with its Chinese text and a coloured status tag, and an
 * English line that is shown or hidden according to that item's DoubleClickStateMachine state. A
 * click calls clickSelf on the clicked item and clickOthers on the previously clicked one, then
 * rebinds both rows so that renderWordItem can redraw them from the new states. The adapter
 * remembers the last click in lastClickPosition and lastClickSentence across bindings. getAudioAt
 * gives the audio of each position's sentence.
 */
package com.pelnerex.smartword.activity.sentencestudy.viewstudied

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import android.text.style.DynamicDrawableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.util.DS
import com.pelnerex.smartword.R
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
        private val sentenceList: List<StudiedSentence>
) : HornSentenceItemAniAdapter() {

    /**
     * The four child views are looked up once when the holder is created, not again on each bind.
     */
    class SentenceItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hornContainer: FrameLayout = itemView.findViewById(com.pelnerex.smartword.phone.R.id.horn_container) as FrameLayout
        val hornView: ImageView = itemView.findViewById(com.pelnerex.smartword.phone.R.id.horn_view) as ImageView
        val sentenceChineseTv: TextView = itemView.findViewById(com.pelnerex.smartword.phone.R.id.sentence_chinese_tv) as TextView
        val sentenceEnglishTv: TextView = itemView.findViewById(R.id.sentence_english_tv) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_studied_sentence_list_sentence, parent, false)
        return SentenceItemHolder(itemView)
    }

    override fun getItemCount(): Int {
        return sentenceList.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates a SentenceItemHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        bindWordItem(holder as SentenceItemHolder, sentenceList[position])
    }

    /**
     * For an empty list the range is 0..-1, so every position returns null. With 3 items, position
     * 3 is outside 0..2 and also returns null.
     */
    override fun getAudioAt(position: Int): AudioResource? {
        return if (position in 0..sentenceList.size - 1) sentenceList[position].sentence.audio else null
    }

    /**
     * -1 and null mean no item has been clicked yet. On the first click, clickOthers is therefore
     * skipped because lastClickSentence is null.
     */
    private var lastClickPosition = -1
    private var lastClickSentence: StudiedSentence? = null

    private fun bindWordItem(viewHolder: SentenceItemHolder, currentSentence: StudiedSentence) {
        renderWordItem(viewHolder, currentSentence)
        bindClickListener(viewHolder, currentSentence)
    }

    private fun renderWordItem(viewHolder: SentenceItemHolder, currentSentence: StudiedSentence) {
        // The Chinese lines are joined with newlines, followed by two spaces and the status
        // description drawn as an IconTextSpan in the status colour.
        viewHolder.sentenceChineseTv.text = SimpleSpanBuilder()
                .add(DS.listToString(currentSentence.sentence.chinese, "\n"))
                .add("  ")
                .add(currentSentence.status.description, IconTextSpan(context, currentSentence.status.color, currentSentence.status.description))
                .build()

        viewHolder.sentenceEnglishTv.text = DS.listToString(currentSentence.sentence.english, "\n")

        viewHelper.show(viewHolder.sentenceChineseTv)
        // In NORMAL the English is hidden and the background is plain. In CLICK1 the English is
        // shown on the highlight colour. In CLICK2 the English is hidden again but the highlight
        // stays.
        when (currentSentence.stateMachine.state) {
            DoubleClickStateMachine.State.NORMAL -> {
                viewHelper.invisible(viewHolder.sentenceEnglishTv)
                viewHolder.itemView.setBackgroundColor(viewHelper.getColor(R.color.c4_1))
            }
            DoubleClickStateMachine.State.CLICK1 -> {
                viewHelper.show(viewHolder.sentenceEnglishTv)
                viewHolder.itemView.setBackgroundColor(viewHelper.getColor(R.color.c1_1_8))
            }
            DoubleClickStateMachine.State.CLICK2 -> {
                viewHelper.invisible(viewHolder.sentenceEnglishTv)
                viewHolder.itemView.setBackgroundColor(viewHelper.getColor(R.color.c1_1_8))
            }
        }

    }

    private fun bindClickListener(viewHolder: SentenceItemHolder, currentSentence: StudiedSentence) {
        // The state change comes first, then the rebind, so the redrawn row reads the updated
        // state.
        viewHolder.itemView.setOnViewClickListener(100) {
            currentSentence.stateMachine.clickSelf()
            notifyItemChanged(viewHolder.adapterPosition)
            // Clicking a different item resets the previously clicked one
            if (viewHolder.adapterPosition != lastClickPosition) {
                lastClickSentence?.stateMachine?.clickOthers()
                notifyItemChanged(lastClickPosition)
            }
            lastClickPosition = viewHolder.adapterPosition
            lastClickSentence = currentSentence
        }
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the position it was
     * created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Returns the same drawable it was given every time it is asked.
     */
    class DrawableSpan(val mDrawable: Drawable) : DynamicDrawableSpan() {
        override fun getDrawable(): Drawable {
            return mDrawable
        }
    }

    @Parcelize
    class StudiedSentence(val sentence: SentenceCore, val status: Status, val stateMachine: DoubleClickStateMachine = DoubleClickStateMachine()) : Parcelable {
        @Parcelize
        enum class Status(private val serverId: Int, val description: String, val color: Int) : Parcelable {
            FAMILIAR(1, "熟悉", R.color.c1_1),
            TO_FAMILIAR(2, "待熟悉", R.color.c2_1),
            NEED_REVIEW(3, "急需复习", R.color.c2_2),
            NOT_SHOW(0, "", R.color.white)
            ;

            companion object {
                /**
                 * get(3) returns NEED_REVIEW. An id with no match, such as 7, falls back to
                 * NOT_SHOW.
                 */
                fun get(serverId: Int): Status {
                    return values().firstOrNull { it.serverId == serverId }.noNull(NOT_SHOW, "Studied Sentence Status Not Valid")
                }
            }
        }

        companion object {
            /**
             * Each supplier is called once, sentence before status, and the result gets a fresh
             * state machine.
             */
            fun build(sentence: () -> SentenceCore, status: () -> Status): StudiedSentence {
                return StudiedSentence(sentence(), status())
            }
        }
    }
}
