/*
 * Shows the click-study words in a DragRecyclerView whose rows also open extra buttons for error
 * correction and word details. Each row's look comes from the active state machine of its
 * ClickStudyWord. Tapping a row calls clickSelf on that machine, may play the word's audio, and
 * sends clickOthers to the previously tapped word. The adapter remembers that last tapped word and
 * its position; setWordList and disturb reset this memory because the old position no longer
 * matches. Rendering a clicked state also increments the word's click count.
 */
package com.pelnerex.smartword.activity.study.clickstudy.clickstudy.wordlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.correct.CorrectDialogActivity;
import com.pelnerex.smartword.activity.singleh5.worddetail.WordDetailActivity;
import com.pelnerex.smartword.model.CorrectInfo;
import com.pelnerex.smartword.model.word.Word;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.service.audioresourcemanager.record.model.ResourceRecordItem;
import com.pelnerex.smartword.widget.EnglishTextView;
import com.pelnerex.smartword.widget.dragrecycle.DragRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClickStudyWordsAdapter extends DragRecyclerView.Adapter<DragRecyclerView.ViewHolder> {

    /**
     * The list passed in is kept by reference, so disturb shuffles the caller's list in place.
     */
    public List<ClickStudyWord> wordList = new ArrayList<>();
    /**
     * A value of -1 together with a null lastClickingWord means no row has been tapped since the
     * last list change or shuffle.
     */
    private int lastClickingWordPosition = -1;
    private ClickStudyWord lastClickingWord;

    private Context context;
    private ViewHelper viewHelper;
    private Course course;

    public ClickStudyWordsAdapter(Context context,ViewHelper viewHelper, Course course, List<ClickStudyWord> wordList) {
        this.context = context;
        this.viewHelper = viewHelper;
        this.wordList = wordList;
        this.course = course;
    }

    public void setWordList(List<ClickStudyWord> wordList) {
        this.wordList = wordList;
        lastClickingWord = null;
        lastClickingWordPosition = -1;
    }

    /**
     * Before shuffling, the last tapped word gets clickOthers as if another row had been tapped.
     * Tracking is then cleared because its position no longer holds, and the whole list is
     * redrawn.
     */
    public void disturb(){
        if (lastClickingWord != null){
            lastClickingWord.getStateMachine().clickOthers();
        }
        lastClickingWordPosition = -1;
        lastClickingWord = null;

        Collections.shuffle(wordList);
        notifyDataSetChanged();
    }

    @Override
    public DragRecyclerView.ViewHolder onCreateViewHolder(DragRecyclerView parent, int viewType) {
        return new WordViewHolder(parent, R.layout.item_click_study_list_word, R.layout.item_click_study_word_extra_part);
    }

    @Override
    public void onBindViewHolder(DragRecyclerView.ViewHolder holder, int position) {
        // The superclass bind runs first; bindItemView then fills the text, style and listeners
        // for this position.
        super.onBindViewHolder(holder, position);
        bindItemView((WordViewHolder) holder, position);
    }

    private void bindItemView(final WordViewHolder holder, final int position) {
        // The listeners below capture this ClickStudyWord and the holder, so a tap acts on the
        // word bound at bind time, while positions are read fresh through getAdapterPosition.
        final ClickStudyWord clickStudyWord = wordList.get(position);
        Word word = clickStudyWord.getWord();
        holder.englishTv.setText(word.getEnglish());
        holder.chineseTv.setText(word.getChinese());

        renderItem(holder,clickStudyWord);

        holder.setOnMainViewClickOutListener(new ViewClickListener(200) {
            @Override
            protected void onViewClick(View v) {
                //点击时获取当前应该状态 并设置背景样式
                clickStudyWord.getStateMachine().clickSelf();

                // Audio follows the state reached after clickSelf: with the double machine,
                // landing in CLICK1 or CLICK2 plays the word; with the triple machine, CLICK2 or
                // CLICK3 does.
                tryPlayAudio();

                notifyItemChanged(holder.getAdapterPosition());

                // Example: tapping row 3 after row 5 sends clickOthers to row 5's word and redraws
                // row 5; tapping row 3 again skips this because the positions match.
                if (holder.getAdapterPosition()!=lastClickingWordPosition&&lastClickingWord!=null){
                    lastClickingWord.getStateMachine().clickOthers();
                    notifyItemChanged(lastClickingWordPosition);
                }

                lastClickingWordPosition =holder.getAdapterPosition();
                lastClickingWord = clickStudyWord;
            }

            private void tryPlayAudio(){
                if (clickStudyWord.isUseDoubleClickMachine()){
                    switch (clickStudyWord.getDoubleMachine().getState()){
                        case CLICK1:
                        case CLICK2:
                            clickStudyWord.getWord().playAudio();
                            break;
                    }
                }else {

                    switch ((clickStudyWord.getTripleMachine().getState())){
                        case CLICK2:
                        case CLICK3:
                            clickStudyWord.getWord().playAudio();
                    }

                }

            }
        });

        //纠错点击按钮
        holder.correctBtn.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(final View v) {
                CorrectDialogActivity.showDialog(context, getCorrectInfo());
                holder.itemView.close(true);
            }

            @NonNull
            private CorrectInfo getCorrectInfo() {
                return new CorrectInfo(CorrectInfo.CorrectType.STUDY_CORRECT,
                        null,
                        word,
                        course.getStudentWordSetId(), course.getWordSetId(),
                        getLastPlayedWordAudioResourceUpdateTime(word));
            }

            private long getLastPlayedWordAudioResourceUpdateTime(Word word) {
                ResourceRecordItem wordAudioResourceItem = word.getAudioResource().getResourceRecordItem();
                // Without a resource record the result is -1; otherwise the local update time is
                // divided by 1000 with integer truncation, so 1699999 gives 1699.
                return wordAudioResourceItem == null ? -1 : wordAudioResourceItem.getLocalUpdateTime() / 1000L;
            }
        });

        //单词详情
        holder.wordDetailBtn.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(final View v) {
                WordDetailActivity.start(context, word.getEnglish());
                holder.itemView.close(true);
            }
        });
    }

    /**
     * The familiar mark is drawn first, then the style for the active machine's state. The triple
     * machine draws CLICK1 and CLICK3 alike, with the English only, and only CLICK2 also shows the
     * Chinese.
     */
    private void renderItem(WordViewHolder holder,ClickStudyWord clickStudyWord) {
        renderFamiliarType(holder,clickStudyWord);

        if (clickStudyWord.isUseDoubleClickMachine()){
            switch (clickStudyWord.getDoubleMachine().getState()){
                case CLICK1:
                    renderClick1Item(holder,clickStudyWord);
                    break;
                case CLICK2:
                    renderClick2Item(holder,clickStudyWord);
                    break;
                case NORMAL:
                    renderNormalItem(holder);
                    break;
            }

        }else {
            switch (clickStudyWord.getTripleMachine().getState()){
                case CLICK2:
                    renderClick2Item(holder,clickStudyWord);
                    break;
                case CLICK3:
                case CLICK1:
                    renderClick1Item(holder,clickStudyWord);
                    break;

                case NORMAL:
                    renderNormalItem(holder);
                    break;
            }
        }
    }

    //渲染正常的item
    private void renderNormalItem(WordViewHolder holder) {
        // NORMAL shows only the English, in regular weight and with the default text and
        // background colours.
        viewHelper.show(holder.englishTv);
        viewHelper.hide(holder.chineseTv);
        UIUtils.setTextBoldStyle(holder.englishTv, false);
        holder.englishTv.setTextColor(viewHelper.getColor(R.color.c3_4));
        holder.mainItem.setBackgroundColor(viewHelper.getColor(R.color.c4_1));
    }

    //一次点击渲染方法
    private void renderClick1Item(ClickStudyWordsAdapter.WordViewHolder holder, ClickStudyWord clickStudyWord){
        viewHelper.show(holder.englishTv);
        viewHelper.hide(holder.chineseTv);
        UIUtils.setTextBoldStyle(holder.englishTv, true);
        holder.englishTv.setTextColor(viewHelper.getColor(R.color.c3_2));
        holder.mainItem.setBackgroundColor(viewHelper.getColor(R.color.c1_1_8));
        // Both clicked-state renderers call click, so every bind of a row in a clicked state,
        // including binds triggered by notifyItemChanged, adds one to the word's click count.
        clickStudyWord.click();
    }

    //两次点击渲染方法
    private void renderClick2Item(ClickStudyWordsAdapter.WordViewHolder holder,ClickStudyWord clickStudyWord){
        // Only this style shows the Chinese text next to the English.
        viewHelper.show(holder.englishTv,holder.chineseTv);
        UIUtils.setTextBoldStyle(holder.englishTv, true);
        holder.englishTv.setTextColor(viewHelper.getColor(R.color.c3_2));
        holder.mainItem.setBackgroundColor(viewHelper.getColor(R.color.c1_1_8));
        clickStudyWord.click();
    }


    private void renderFamiliarType(ClickStudyWordsAdapter.WordViewHolder holder,ClickStudyWord word) {
        // For unfamiliar words the whole familiar button is hidden; familiar words show it with
        // its icon and label.
        if (word.isFamiliar()){
            viewHelper.show(holder.selectFamiliarBtn);
            holder.familiarIv.setImageResource(R.drawable.ic_select_familiar_words_familiar);
            holder.familiarTv.setText("熟词");
        } else {
            viewHelper.hide(holder.selectFamiliarBtn);
        }
    }

    @Override
    public int getItemCount() {
        return wordList.size();
    }

    /**
     * Holds the row views. The superclass builds the row from the main and extra layouts, and
     * ButterKnife.bind then fills the annotated fields through the view binding class.
     */
    public class WordViewHolder extends DragRecyclerView.ViewHolder {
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
        @BindView(R.id.correct_btn)
        public TextView correctBtn;
        @BindView(R.id.word_detail_btn)
        public TextView wordDetailBtn;
        @BindView(R.id.set_hard_btn)
        public TextView setHardBtn;

        public WordViewHolder(DragRecyclerView dragRecyclerView, int mainViewResourceId, int extraDataViewResourceId) {
            super(dragRecyclerView, mainViewResourceId, extraDataViewResourceId);
            ButterKnife.bind(this, itemView);
        }
    }
}
