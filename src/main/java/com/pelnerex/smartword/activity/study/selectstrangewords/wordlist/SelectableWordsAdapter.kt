/*
 * Renders the selectable word list and handles two taps per row. Tapping the row body advances
 * that word's DoubleClickStateMachine and plays audio unless the new state is NORMAL. It also
 * calls clickOthers on the previously tapped word, and the adapter keeps that word and its
 * position between taps. Tapping the checkbox asks the selectWord callback first and flips
 * isSelected only when the callback returns true.
 */
package com.pelnerex.smartword.activity.study.selectstrangewords.wordlist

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
import com.pelnerex.smartword.base.module.wordlist.DoubleClickStateMachine.State
import com.pelnerex.smartword.widget.EnglishTextView

class SelectableWordsAdapter(val context: Context, val viewHelper: ViewHelper, val wordList: List<SelectableWord>, private val selectWord: (checked:Boolean) -> Boolean): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // 上次点击位置
    var lastClickPosition = -1
    // 上次点击的word是哪个
    var lastClickWord: SelectableWord? = null

    /**
     * viewType is ignored, because every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val listItem = LayoutInflater.from(context).inflate(R.layout.item_select_strange_words_list_word, parent, false)
        return WordViewHolder(listItem)
    }

    override fun getItemCount(): Int {
        return wordList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a WordViewHolder.
        bindWordItem(holder as WordViewHolder, wordList[position])
    }

    private fun bindWordItem(viewHolder: WordViewHolder, currentWord: SelectableWord){
        // 渲染item
        renderWordItem(viewHolder, currentWord)
        // 绑定组件监听
        bindClickListener(viewHolder, currentWord)
    }

    /**
     * Rows are recycled, so every state branch sets visibility, bold style and background
     * explicitly. NORMAL shows English only, in regular weight, on c4_1. CLICK1 shows English and
     * Chinese in bold on c1_1_8. CLICK2 shows English only, in bold, on c1_1_8.
     */
    private fun renderWordItem(viewHolder: WordViewHolder, currentWord: SelectableWord) {
        viewHolder.englishTv.text = currentWord.word.english
        viewHolder.chineseTv.text = currentWord.word.chinese
        showSelectState(viewHolder, currentWord)
        when(currentWord.stateMachine.state){
            State.NORMAL ->{
                viewHelper.show(viewHolder.englishTv)
                viewHelper.hide(viewHolder.chineseTv)
                UIUtils.setTextBoldStyle(viewHolder.englishTv, false)
                viewHolder.mainItem.setBackgroundColor(viewHelper.getColor(R.color.c4_1))
            }
            State.CLICK1 ->{
                viewHelper.show(viewHolder.englishTv, viewHolder.chineseTv)
                UIUtils.setTextBoldStyle(viewHolder.englishTv, true)
                viewHolder.mainItem.setBackgroundColor(viewHelper.getColor(R.color.c1_1_8))
            }
            State.CLICK2 ->{
                viewHelper.show(viewHolder.englishTv)
                viewHelper.hide(viewHolder.chineseTv)
                UIUtils.setTextBoldStyle(viewHolder.englishTv, true)
                viewHolder.mainItem.setBackgroundColor(viewHelper.getColor(R.color.c1_1_8))
            }
        }
    }

    private fun showSelectState(holder: WordViewHolder, currentWord: SelectableWord) {
        if (currentWord.isSelected){
            holder.selectIv.setImageResource(R.drawable.ic_select_strange_check)
        }else {
            holder.selectIv.setImageResource(R.drawable.ic_check_after_study_uncheck)
        }
    }

    private fun bindClickListener(viewHolder: WordViewHolder, currentWord: SelectableWord) {
        // 状态机按钮
        viewHolder.mainItem.setOnClickListener(object: ViewClickListener(200){
            override fun onViewClick(v: View?) {
                // The state advances first, so the audio check on the next line sees the new
                // state.
                currentWord.stateMachine.clickSelf()
                if (currentWord.stateMachine.state != State.NORMAL)  // 点击self的NORMAL状态不发音，其它状态都发音
                    currentWord.word.playAudio()
                // adapterPosition is read at click time rather than captured at bind time, so it
                // still matches the row after items shift.
                this@SelectableWordsAdapter.notifyItemChanged(viewHolder.adapterPosition)

                // 若上次点击的 word不是当前的 word
                if (viewHolder.adapterPosition != lastClickPosition){
                    // For example, tapping row 3 and then row 5 advances row 5, calls clickOthers
                    // on row 3's word and rebinds both rows. Tapping row 5 again skips this block.
                    lastClickWord?.stateMachine?.clickOthers()
                    notifyItemChanged(lastClickPosition)
                }

                // This is recorded after the comparison, so the next tap is compared against this
                // row.
                lastClickPosition = viewHolder.adapterPosition
                lastClickWord = currentWord
            }
        })

        // 选择框的按钮
        viewHolder.selectBtn.setOnClickListener {
            // selectWord receives the requested state, which is true when asking to select, and
            // its result decides whether the flag changes.
            if (selectWord(!currentWord.isSelected)){  // 选择成功才渲染当前项， 不成功，什么都不干
                currentWord.isSelected = !currentWord.isSelected
            }


            // The row is rebound even when selectWord refused, which redraws the unchanged icon.
            this@SelectableWordsAdapter.notifyItemChanged(viewHolder.adapterPosition)
        }
    }

    /**
     * Views are looked up once per holder so that binding does not repeat findViewById. Each cast
     * fails when the holder is created if the layout lacks that id or uses a different view type.
     */
    class WordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val englishTv = itemView.findViewById(R.id.english_tv) as EnglishTextView
        val chineseTv = itemView.findViewById(R.id.chinese_tv) as TextView
        val mainItem = itemView.findViewById(R.id.main_item) as LinearLayout
        val selectBtn = itemView.findViewById(R.id.select_btn) as LinearLayout
        val selectIv = itemView.findViewById(R.id.select_iv) as ImageView
    }
}
