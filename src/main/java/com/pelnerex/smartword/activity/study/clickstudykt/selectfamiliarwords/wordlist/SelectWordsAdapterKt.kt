/*
 * Shows a header row followed by one row per word, and lets the user tap rows to step each word's
 * click state and mark words as familiar. Each row is drawn from the word's stateMachine state and
 * familiarType. Click handlers change those fields on the SelectWordKt itself and then call
 * notifyItemChanged, so renderWordItem redraws the row from the new data. The adapter remembers
 * the last tapped word and its position, so tapping a different row calls clickOthers on the
 * earlier word and redraws it. Adapter positions are one ahead of wordList indexes because
 * position 0 is the header.
 */
package com.pelnerex.smartword.activity.study.clickstudykt.selectfamiliarwords.wordlist

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.util.UIUtils
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.base.module.wordlist.DoubleClickStateMachine.State.CLICK1
import com.pelnerex.smartword.base.module.wordlist.DoubleClickStateMachine.State.CLICK2
import com.pelnerex.smartword.base.module.wordlist.DoubleClickStateMachine.State.NORMAL
import com.pelnerex.smartword.base.module.wordquestion.model.FamiliarType.Type
import com.pelnerex.smartword.widget.EnglishTextView

class SelectWordsAdapterKt(val context: Context,
                           val viewHelper: ViewHelper,
                           val wordList: List<SelectWordKt>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shared between all row click listeners; it holds the word whose row was tapped most
     * recently.
     */
    var lastClickWord: SelectWordKt? = null
    /**
     * Starts at -1 before any row has been tapped, and is then the adapter position of the most
     * recently tapped row.
     */
    var lastClickPosition = -1
    override fun getItemCount(): Int {
        // The extra row is the header, so an empty wordList still yields one row.
        return wordList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Each position becomes its own view type, so RecyclerView only reuses a holder for the
        // same position. Only type 0 inflates the header; for example, position 3 gives viewType 3
        // and a WordViewHolder.
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val headerView = LayoutInflater.from(context)
                .inflate(R.layout.item_select_familiar_words_list_header, parent, false)
            return HeadViewHolder(headerView)
        }
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_select_familiar_words_list_word, parent, false)
        return WordViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header has nothing to bind. Word rows shift back by one, so position 3 binds
        // wordList[2].
        if (position >= 1) {
            val viewHolder = holder as WordViewHolder
            bindWordItem(viewHolder, wordList[position - 1])
        }
    }

    private fun bindWordItem(viewHolder: WordViewHolder, currentWord: SelectWordKt) {
        renderWordItem(viewHolder, currentWord)
        bindClickListener(viewHolder, currentWord)
    }

    private fun renderWordItem(viewHolder: WordViewHolder, currentWord: SelectWordKt) {
        viewHolder.englishTv.text = currentWord.word.english
        viewHolder.chineseTv.text = currentWord.word.chinese
        // NORMAL shows only the plain English text. CLICK1 makes it bold on a highlighted
        // background, and CLICK2 also reveals the Chinese text.
        when (currentWord.stateMachine.state) {
            NORMAL -> {
                viewHelper.show(viewHolder.englishTv)
                viewHelper.hide(viewHolder.chineseTv)
                UIUtils.setTextBoldStyle(viewHolder.englishTv as TextView, false)
                viewHolder.mainItem.setBackgroundColor(viewHelper.getColor(R.color.c4_1))
                // A row that has gone back to NORMAL keeps its familiar button only if it was
                // clicked earlier and is marked KNOW; otherwise the button is hidden.
                if (currentWord.clicked && currentWord.familiarType == Type.KNOW) {
                    showFamiliarType(viewHolder, currentWord)
                } else {
                    viewHelper.hide(viewHolder.selectFamiliarBtn)
                }
            }
            CLICK1 -> {
                viewHelper.show(viewHolder.englishTv)
                viewHelper.hide(viewHolder.chineseTv)
                UIUtils.setTextBoldStyle(viewHolder.englishTv as TextView, true)
                viewHolder.mainItem.setBackgroundColor(viewHelper.getColor(R.color.c1_1_8))
                // Setting clicked here, during rendering, is what later lets a NORMAL row keep its
                // button after it was marked KNOW.
                currentWord.clicked = true
                showFamiliarType(viewHolder, currentWord)
            }
            CLICK2 -> {
                viewHelper.show(viewHolder.englishTv, viewHolder.chineseTv)
                UIUtils.setTextBoldStyle(viewHolder.englishTv as TextView, true)
                viewHolder.mainItem.setBackgroundColor(viewHelper.getColor(R.color.c1_1_8))
                currentWord.clicked = true
                showFamiliarType(viewHolder, currentWord)
            }
            else -> {}
        }
    }

    private fun showFamiliarType(viewHolder: WordViewHolder, currentWord: SelectWordKt) {
        viewHelper.show(viewHolder.selectFamiliarBtn)
        // KNOW shows the familiar icon and label. Every other type, UN_KNOW included, shows the
        // unfamiliar icon and the prompt label.
        when (currentWord.familiarType) {
            Type.KNOW -> {
                viewHolder.familiarIv.setImageResource(R.drawable.ic_select_familiar_words_familiar)
                viewHolder.familiarTv.text = "熟词"
            }
            else -> {
                viewHolder.familiarIv.setImageResource(R.drawable.ic_select_familiar_words_un_familiar)
                viewHolder.familiarTv.text = "标为熟词"
            }
        }
    }

    private fun bindClickListener(viewHolder: WordViewHolder, currentWord: SelectWordKt) {
        viewHolder.mainItem.setOnClickListener(object : ViewClickListener(200) {
            override fun onViewClick(v: View?) {
                // clickSelf moves this word's state forward. Audio plays only when the new state
                // is CLICK2.
                currentWord.stateMachine.clickSelf()
                if (currentWord.stateMachine.state == CLICK2) {
                    currentWord.word.playAudio()
                }

                // Redraws the tapped row so its new state shows.
                notifyItemChanged(viewHolder.adapterPosition)

                // Reset the previously clicked word when another one is tapped
                if (viewHolder.adapterPosition != lastClickPosition) {
                    // When a different row is tapped, the earlier word is told another row was
                    // clicked, and its row is redrawn.
                    lastClickWord?.stateMachine?.clickOthers()
                    notifyItemChanged(lastClickPosition)

                }
                // These are updated after the comparison, so the next tap is compared with this
                // one.
                lastClickPosition = viewHolder.adapterPosition
                lastClickWord = currentWord
            }
        })

        // Switches familiarType between KNOW and UN_KNOW, with any non-KNOW value becoming KNOW,
        // then redraws the row so showFamiliarType picks up the new icon and label.
        viewHolder.selectFamiliarBtn.setOnClickListener {
            when (currentWord.familiarType) {
                Type.KNOW -> {
                    currentWord.familiarType = Type.UN_KNOW
                }
                else -> {
                    currentWord.familiarType = Type.KNOW
                }
            }
            notifyItemChanged(viewHolder.adapterPosition)

        }

    }

    class HeadViewHolder(headerView: View) : RecyclerView.ViewHolder(headerView)

    class WordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each child view is looked up once when the holder is created and reused on every bind.
         */
        val englishTv: EnglishTextView = itemView.findViewById<View>(R.id.english_tv) as EnglishTextView
        val chineseTv: TextView = itemView.findViewById<View>(R.id.chinese_tv) as TextView
        val mainItem: LinearLayout = itemView.findViewById<View>(R.id.main_item) as LinearLayout
        val selectFamiliarBtn: LinearLayout = itemView.findViewById<View>(R.id.select_familiar_btn) as LinearLayout
        val familiarIv: ImageView = itemView.findViewById<View>(R.id.familiar_iv) as ImageView
        val familiarTv: TextView = itemView.findViewById<View>(R.id.familiar_tv) as TextView
    }

}
