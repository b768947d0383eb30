/*
 * Drives a RecyclerView that shows one header row followed by one row per CheckWord. Each bind
 * draws the row from the word's click state machine: NORMAL shows plain English, CLICK1 bolds it
 * and highlights the row, and CLICK2 also reveals the Chinese meaning. The adapter remembers the
 * last clicked row, so clicking a different row resets the previous one through clickOthers and
 * redraws both rows. The select button flips isSelected, passes the new value to the selectWord
 * callback and redraws its row.
 */
package com.pelnerex.smartword.activity.checkafterstudy.wordlist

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
import com.pelnerex.smartword.base.module.wordlist.DoubleClickStateMachine
import com.pelnerex.smartword.widget.EnglishTextView

class CheckWordsAdapter(val context: Context,
                        val viewHelper: ViewHelper,
                        val wordList: List<CheckWord>,
                        var selectWord: (Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //记住上一次点击的单词项及位置
    var lastClickWord: CheckWord? = null
    /**
     * Stays -1 until the first click; lastClickWord is null then, so that first click resets
     * nothing.
     */
    var lastClickPosition = -1

    /**
     * The view type is the position itself (see getItemViewType), so only position 0 gets the
     * header layout and every other position gets a word row.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        //第 0 项为 head
        if (viewType == 0) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_check_after_study_words_list_header, parent, false)
            return HeadViewHolder(view)
        }
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_check_after_study_words_list_word, parent, false)
        return WordViewHolder(view)
    }

    /**
     * One extra slot for the header, so an empty wordList still yields one item.
     */
    override fun getItemCount() = wordList.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        //head view holder 不需要绑定数据
        if (position >= 1) {
            // Rows are shifted by one for the header, e.g. position 3 binds wordList[2].
            bindWordItem(holder as WordViewHolder, wordList[position - 1])
        }
    }

    /**
     * The listeners are set again on every bind, so they capture the word currently shown in this
     * holder.
     */
    private fun bindWordItem(viewHolder: WordViewHolder, currentWord: CheckWord) {
        renderWordItem(viewHolder, currentWord)
        bindClickListener(viewHolder, currentWord)
    }

    private fun renderWordItem(viewHolder: WordViewHolder, currentWord: CheckWord) {
        viewHolder.englishTv.text = currentWord.word.english
        viewHolder.chineseTv.text = currentWord.word.chinese

        showSelectState(viewHolder, currentWord)

        // The background colour and bold style must be set in every branch because a reused holder
        // may still carry the look of an earlier state.
        when (currentWord.stateMachine.state) {
            DoubleClickStateMachine.State.NORMAL -> {
                viewHelper.show(viewHolder.englishTv)
                viewHelper.hide(viewHolder.chineseTv)
                UIUtils.setTextBoldStyle(viewHolder.englishTv, false)
                viewHolder.mainItem.setBackgroundColor(viewHelper.getColor(R.color.c4_1))
            }
            DoubleClickStateMachine.State.CLICK1 -> {
                viewHelper.show(viewHolder.englishTv)
                viewHelper.hide(viewHolder.chineseTv)
                UIUtils.setTextBoldStyle(viewHolder.englishTv, true)
                viewHolder.mainItem.setBackgroundColor(viewHelper.getColor(R.color.c1_1_8))
            }
            DoubleClickStateMachine.State.CLICK2 -> {
                viewHelper.show(viewHolder.englishTv, viewHolder.chineseTv)
                UIUtils.setTextBoldStyle(viewHolder.englishTv, true)
                viewHolder.mainItem.setBackgroundColor(viewHelper.getColor(R.color.c1_1_8))
            }
        }
    }

    private fun showSelectState(holder: WordViewHolder, currentWord: CheckWord) {
        if (currentWord.isSelected) {
            holder.selectIv.setImageResource(R.drawable.ic_check_after_study_check)
        } else {
            holder.selectIv.setImageResource(R.drawable.ic_check_after_study_uncheck)
        }
    }

    private fun bindClickListener(viewHolder: WordViewHolder, currentWord: CheckWord) {

        // Clicking the row advances this word's state and redraws it; when a different row is
        // clicked, the previously clicked word is also reset.
        viewHolder.mainItem.setOnClickListener(object : ViewClickListener(200) {
            override fun onViewClick(v: View?) {
                //单击查看该单词拼写及释义
                currentWord.stateMachine.clickSelf()
                // Audio plays only when this click has just moved the state to CLICK2.
                if (currentWord.stateMachine.state == DoubleClickStateMachine.State.CLICK2) {
                    //点击两次时播放单词
                    currentWord.word.playAudio()
                }
                notifyItemChanged(viewHolder.adapterPosition)
                //上次点击单词的项复位
                if (viewHolder.adapterPosition != lastClickPosition) {
                    lastClickWord?.stateMachine?.clickOthers()
                    notifyItemChanged(lastClickPosition)
                }
                lastClickPosition = viewHolder.adapterPosition
                lastClickWord = currentWord
            }
        })

        viewHolder.selectBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The callback receives the value the flag is about to take, before the flag
                // itself flips.
                selectWord.invoke(!currentWord.isSelected)
                currentWord.isSelected = !currentWord.isSelected
                notifyItemChanged(viewHolder.adapterPosition)
            }
        })
    }

    class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class WordViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {

        /**
         * Each id must exist in the word item layout; the header layout is never passed here.
         */
        val englishTv = itemView.findViewById(R.id.english_tv) as EnglishTextView
        val chineseTv = itemView.findViewById(R.id.chinese_tv) as TextView
        val mainItem = itemView.findViewById(R.id.main_item) as LinearLayout
        val selectBtn = itemView.findViewById(R.id.select_btn) as LinearLayout
        val selectIv = itemView.findViewById(R.id.select_iv) as ImageView
    }

    /**
     * Returning the position makes each position its own view type, so holders are not shared
     * between positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
