/*
 * Shows studied sentences as rows with Chinese text above the English text, where tapping a row
 * steps its display state and resets the row tapped before it. Each StudiedSentence carries its
 * own DoubleClickStateMachine, so the display state lives with the data and not with the row view.
 * A tap advances that machine and calls notifyItemChanged, and the rebind in renderWordItem
 * redraws the row from the machine's state. lastClickPosition and lastClickSentence connect one
 * tap to the next. StudiedSentence and its Status enum are made Parcelable with @Parcelize.
 */
package com.pelnerex.smartword.activity.viewwrongwords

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

import kotlinx.android.parcel.Parcelize

class StudiedSentenceItemAdapter(protected val context: Context,
                                 protected val viewHelper: ViewHelper,
                                 private val sentenceList: List<StudiedSentence>) : HornSentenceItemAniAdapter() {
    /**
     * Stays -1 until the first tap. Together with lastClickSentence it identifies the row that the
     * next tap on a different row must reset.
     */
    private var lastClickPosition = -1
    private var lastClickSentence: StudiedSentence? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return SentenceItemHolder(LayoutInflater.from(context).inflate(R.layout.item_studied_sentence_list_sentence, parent, false))
    }

    override fun getItemCount(): Int {
        return sentenceList.size
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val viewHolder = holder as SentenceItemHolder
        val currentSentence = sentenceList[position]
        bindWordItem(viewHolder, currentSentence)
    }

    override fun getAudioAt(position: Int): AudioResource? {
        // Positions outside the list give null instead of throwing. For example, with three
        // sentences, positions -1 and 3 both return null.
        if (position<0||position>sentenceList.size-1) return null
        return sentenceList[position].sentence.audio
    }

    private fun bindWordItem(viewHolder: SentenceItemHolder, currentSentence: StudiedSentence) {
        renderWordItem(viewHolder, currentSentence)
        bindClickListener(viewHolder, currentSentence)
    }

    private fun renderWordItem(viewHolder: SentenceItemHolder, currentSentence: StudiedSentence) {
        // The sentence's line lists are joined with newlines. The Chinese text is shown in every
        // state, and only the English line and the background depend on the state.
        val cn = SimpleSpanBuilder().add(DS.listToString(currentSentence.sentence.chinese, "\n")).build()
        viewHolder.sentenceChineseTv.text = cn
        val en = DS.listToString(currentSentence.sentence.english, "\n")
        viewHolder.sentenceEnglishTv.text = en
        viewHelper.show(viewHolder.sentenceChineseTv)
        // NORMAL shows English on the c4_1 background. CLICK1 hides English on c1_1_8, and CLICK2
        // shows it again on c1_1_8.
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

    private fun bindClickListener(viewHolder: SentenceItemHolder, currentSentence: StudiedSentence) {
        // Trace: tap row 2, then row 5. Row 2 gets clickSelf. Then row 5 gets clickSelf, and row 2
        // gets clickOthers and is redrawn. Tapping row 5 again only calls clickSelf on it, because
        // its position equals lastClickPosition.
        viewHolder.itemView.setOnViewClickListener(100) {
            currentSentence.stateMachine.clickSelf()
            notifyItemChanged(viewHolder.adapterPosition)
            // Clicking a different item resets the previously clicked one
            if (viewHolder.adapterPosition != lastClickPosition) {
                lastClickSentence?.stateMachine?.clickOthers()
                notifyItemChanged(lastClickPosition)
            }
            // The tracking is recorded after the reset check, so the check compares against the
            // row tapped before this one.
            lastClickPosition = viewHolder.adapterPosition
            lastClickSentence = currentSentence
        }
    }

    /**
     * The views are looked up once per holder. Each cast throws if the inflated layout lacks that
     * id or has a different view type there.
     */
    class SentenceItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hornContainer = itemView.findViewById<View>(com.pelnerex.smartword.phone.R.id.horn_container) as FrameLayout
        val hornView = itemView.findViewById<View>(com.pelnerex.smartword.phone.R.id.horn_view) as ImageView
        val sentenceChineseTv = itemView.findViewById<View>(com.pelnerex.smartword.phone.R.id.sentence_chinese_tv) as TextView
        val sentenceEnglishTv = itemView.findViewById<View>(R.id.sentence_english_tv) as TextView
    }

    /**
     * The status defaults to NOT_SHOW, and a new state machine is created when none is given.
     */
    @Parcelize
    class StudiedSentence(val sentence: SentenceCore,
                          val status: Status = Status.NOT_SHOW,
                          val stateMachine: DoubleClickStateMachine = DoubleClickStateMachine()
    ) : Parcelable {
        @Parcelize
        enum class Status(private val serverId: Int,
                          private val description: String,
                          private val color: Int
        ) : Parcelable {
            NOT_SHOW(0, "", R.color.white),;

            fun getColor(): Int = color

            fun getDescription(): String = description

            companion object {
                /**
                 * Returns the constant whose serverId matches. It passes NOT_SHOW and a message to
                 * noNull for the case where no constant matches.
                 */
                fun get(serverId: Int): Status {
                    return Status.values().firstOrNull { it.serverId == serverId }
                        .noNull(NOT_SHOW, "studied sentence status not valid")
                }
            }
        }
    }
}
