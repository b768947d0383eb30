/*
 * Feeds a RecyclerView with a header row at position 0 and one row per SelectWord after it, so
 * adapter position p maps to wordList index p - 1. Tapping a row advances that word's state
 * machine. The previously tapped row, tracked through two shared fields, is told that another row
 * was clicked, and both rows are redrawn. renderItem draws each row from the state machine's state
 * plus the word's clicked flag and familiar type. A button on the row toggles the word between
 * KNOW and UN_KNOW.
 */
package com.pelnerex.smartword.activity.study.clickstudy.selectfamiliarwords.wordlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.module.wordquestion.model.FamiliarType;
import com.pelnerex.smartword.model.word.Word;
import com.pelnerex.smartword.widget.EnglishTextView;

import java.util.ArrayList;
import java.util.List;

public class SelectWordsAdapter extends RecyclerView.Adapter{
    private Context context;
    private ViewHelper viewHelper;
    /**
     * The adapter reads and changes the SelectWord objects in this list directly, so familiar-type
     * and clicked changes are visible to whoever else holds the list.
     */
    public List<SelectWord> wordList = new ArrayList<>();
    /**
     * -1 together with a null lastClickingWord means no row has been tapped yet; both fields are
     * updated together on each row tap.
     */
    private int lastClickingWordPosition = -1;
    private SelectWord lastClickingWord;


    public SelectWordsAdapter(Context context, ViewHelper viewHelper, List<SelectWord> wordList) {
        this.context = context;
        this.viewHelper = viewHelper;
        this.wordList = wordList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns the position itself, so only position 0 gets type 0 and inflates
        // the header layout.
        if (viewType == 0) {
            return new HeaderViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_select_familiar_words_list_header, parent, false)
            );
        } else {
            return new WordViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_select_familiar_words_list_word, parent, false)
            );
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header and needs no data; every other position is cast to
        // WordViewHolder.
        if (position >= 1)
            bindItemView((WordViewHolder) holder, position);
    }


    private void bindItemView(WordViewHolder holder, int position) {
        // The header shifts positions by one. For example, with three words there are four items,
        // and position 2 shows wordList.get(1).
        SelectWord selectWord = wordList.get(position - 1);
        Word word = selectWord.getWord();
        holder.englishTv.setText(word.getEnglish());
        holder.chineseTv.setText(word.getChinese());
        renderItem(holder, selectWord);

        holder.mainItem.setOnClickListener(new ViewClickListener(200) {
            @Override
            protected void onViewClick(View v) {
                // The tapped word's state machine moves first, then its row is redrawn so
                // renderItem shows the new state.
                selectWord.getStateMachine().clickSelf();
                notifyItemChanged(holder.getAdapterPosition());
                // The previous word is told about the other click only when a different row was
                // tapped; tapping the same row twice only calls clickSelf. On the very first tap
                // lastClickingWord is null, so this step is skipped.
                if (holder.getAdapterPosition() != lastClickingWordPosition && lastClickingWord != null) {
                    lastClickingWord.getStateMachine().clickOthers();
                    notifyItemChanged(lastClickingWordPosition);
                }
                // getAdapterPosition is read when the tap happens, not taken from the bound
                // position, so the stored position reflects the row's current place in the
                // adapter.
                lastClickingWordPosition = holder.getAdapterPosition();
                lastClickingWord = selectWord;
            }
        });


        holder.selectFamiliarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between two states: KNOW becomes UN_KNOW, and any other type becomes
                // KNOW.
                switch (selectWord.getFamiliarType()) {
                    case KNOW:
                        selectWord.setFamiliarType(FamiliarType.Type.UN_KNOW);
                        break;
                    default:
                        selectWord.setFamiliarType(FamiliarType.Type.KNOW);
                        break;
                }
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }


    private void renderItem(WordViewHolder holder, SelectWord word) {
        // The state machine's state decides the row's look. NORMAL shows only the English text in
        // regular weight. CLICK1 and CLICK2 bold it and use the highlight colour, and CLICK2 also
        // shows the Chinese text.
        switch (word.getStateMachine().getState()) {
            case NORMAL: {
                viewHelper.show(holder.englishTv);
                viewHelper.hide(holder.chineseTv);

                UIUtils.setTextBoldStyle(holder.englishTv, false);
                holder.mainItem.setBackgroundColor(viewHelper.getColor(R.color.c4_1));
                // Back in NORMAL, the familiar button stays visible only for a word that was
                // clicked before and is marked KNOW; otherwise it is hidden.
                if (word.isClicked() && word.getFamiliarType() == FamiliarType.Type.KNOW) {
                    showFamiliarType(holder, word);
                } else {
                    viewHelper.hide(holder.selectFamiliarBtn);
                }
            }
            break;
            case CLICK1: {
                viewHelper.show(holder.englishTv);
                viewHelper.hide(holder.chineseTv);

                UIUtils.setTextBoldStyle(holder.englishTv, true);
                holder.mainItem.setBackgroundColor(viewHelper.getColor(R.color.c1_1_8));

                // Records that the word reached CLICK1; the NORMAL branch above relies on this
                // flag.
                word.setClicked(true);

                showFamiliarType(holder, word);
            }
            break;
            case CLICK2: {
                viewHelper.show(holder.englishTv, holder.chineseTv);

                UIUtils.setTextBoldStyle(holder.englishTv, true);
                holder.mainItem.setBackgroundColor(viewHelper.getColor(R.color.c1_1_8));

                // Audio plays during rendering, so it runs each time a row in CLICK2 is bound,
                // including redraws after notifyItemChanged.
                word.getWord().playAudio();

                showFamiliarType(holder, word);
            }
            break;
        }
    }


    /**
     * Always makes the button visible, then picks the icon and label: the familiar pair for KNOW,
     * and the "mark as familiar" pair for every other type.
     */
    private void showFamiliarType(WordViewHolder holder, SelectWord selectWord) {
        viewHelper.show(holder.selectFamiliarBtn);
        switch (selectWord.getFamiliarType()) {
            case KNOW: {
                holder.familiarIv.setImageResource(R.drawable.ic_select_familiar_words_familiar);
                holder.familiarTv.setText("熟词");
            }
            break;
            default:
                holder.familiarIv.setImageResource(R.drawable.ic_select_familiar_words_un_familiar);
                holder.familiarTv.setText("标为熟词");
        }
    }


    @Override
    public int getItemCount() {
        // The extra item is the header row.
        return wordList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Because every position has its own view type, RecyclerView pools holders by position and
        // does not reuse a holder from one row for another.
        return position;//headerView 返回的 position为0；wordView 返回的 position 大于等于1
    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }



    }


    public class WordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.english_tv)
        public EnglishTextView englishTv;
        @BindView(R.id.chinese_tv)
        public TextView chineseTv;
        @BindView(R.id.main_item)
        public LinearLayout mainItem;
        @BindView(R.id.select_familiar_btn)
        public LinearLayout selectFamiliarBtn;
        @BindView(R.id.familiar_iv)
        public ImageView familiarIv;
        @BindView(R.id.familiar_tv)
        public TextView familiarTv;


        public WordViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from this row's view; bindItemView relies on them being
            // set.
            ButterKnife.bind(this,itemView);
        }
    }
}
