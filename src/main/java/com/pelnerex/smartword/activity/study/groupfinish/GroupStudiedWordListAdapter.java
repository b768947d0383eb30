/*
 * Shows the end-of-group or end-of-unit summary as a RecyclerView list. Position 0 is a header
 * with the title, study time, a coin or congratulation tip and a mode switch, and each later
 * position is one studied word. The constructor sorts the words by familiarity priority and pushes
 * the saved click-twice mode into every word's GroupStudiedWordStateMachine. Tapping a word
 * advances its state machine, rebinds the row and resets the previously tapped word. The header
 * switch flips the shared isNeedClickTwice flag, copies it to all state machines and saves it.
 */
package com.pelnerex.smartword.activity.study.groupfinish;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.core.util.formate.TimeUtil;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.model.word.Word;
import com.pelnerex.smartword.util.Persistence;
import com.pelnerex.smartword.widget.EnglishTextView;
import com.kyleduo.switchbutton.SwitchButton;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupStudiedWordListAdapter extends RecyclerView.Adapter {
    public static final int ITEM_TYPE_HEADER = 2;
    public static final int ITEM_TYPE_CONTENT = 1;

    /**
     * The constructor assigns the caller's list here, so sorting reorders that same list; index i
     * is shown at adapter position i + 1.
     */
    public List<GroupStudiedWord> wordList = new ArrayList<>();
    private boolean isNeedClickTwice = true; //是否需要点击两次，来显示中文语义

    private long studyDuration;
    private int coinAmount = 0;

    private Context context;
    private int type;
    private String title;
    private ViewHelper viewHelper;

    /**
     * -1 and null mean no word has been tapped yet; after a tap they hold that row's adapter
     * position and item, so a later tap on another row can reset it.
     */
    private int lastClickingWordPosition = -1;
    private GroupStudiedWord lastClickingWord;
    private boolean isRemoveSpellPeriod;

    public GroupStudiedWordListAdapter(Context context, ViewHelper viewHelper, int type,
                                       String title, long studyDuration,
                                       boolean isRemoveSpellPeriod,
                                       int coinAmount, List<GroupStudiedWord> wordList
    ) {
        this.context = context;
        this.viewHelper = viewHelper;
        this.wordList = wordList;
        this.coinAmount = coinAmount;
        this.type = type;
        this.title = title;
        this.studyDuration = studyDuration;

        // The initial mode comes from the value the header switch saves under this same key, so
        // the choice carries over to later lists.
        this.isNeedClickTwice = Persistence.get("IS_STUDY_FINISH_WORD_LIST_NEED_CLICK_TWICE", true, true);
        this.isRemoveSpellPeriod = isRemoveSpellPeriod;
        sortWordList();
        updateWordListStateMachineMode();
    }

    /**
     * Orders words by ascending typePriority of their familiar type. Collections.sort is stable,
     * so words with equal priority keep their incoming order: priorities 3, 1, 3 become 1, 3, 3,
     * and the two 3s stay in their relative order.
     */
    private void sortWordList() {
        Collections.sort(wordList, new Comparator<GroupStudiedWord>() {
            @Override
            public int compare(GroupStudiedWord o1, GroupStudiedWord o2) {
                if (o1.getFamiliarType().getType().typePriority < o2.getFamiliarType().getType().typePriority) {
                    return -1;
                } else if (o1.getFamiliarType().getType().typePriority > o2.getFamiliarType().getType().typePriority) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    private void updateWordListStateMachineMode() {
        for (GroupStudiedWord word : wordList) {
            word.getStateMachine().setNeedClickTwice(isNeedClickTwice);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only ITEM_TYPE_CONTENT gets a word row; any other view type, including ITEM_TYPE_HEADER,
        // falls through to the header layout.
        switch (viewType) {
            case ITEM_TYPE_CONTENT: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_group_studied_word, parent, false);
                return new WordViewHolder(view);
            }
            default:
                View view = LayoutInflater.from(context).inflate(R.layout.item_group_studied_word_list_header, parent, false);
                return new HeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from position, so position 0 binds as the header and every other
        // position as a word.
        switch (getItemViewType(position)) {
            case ITEM_TYPE_CONTENT:
                bindItemView((WordViewHolder) holder, position);
                break;
            case ITEM_TYPE_HEADER:
                bindHeaderView((HeaderViewHolder) holder);
                break;
        }
    }

    private void bindHeaderView(final HeaderViewHolder holder) {
        //绑定时长
        holder.studyDurTv.setText(String.format(getTimePrefix() + "用时%s",
                TimeUtil.getDurationForVocabularyTestResultFromTimeStamp(studyDuration / 1000)));

        holder.titleTv.setText(title);
        // Sets the switch without firing its change listener, so rebinding the header does not
        // toggle the mode.
        holder.stateModeSwitchBtn.setCheckedImmediatelyNoEvent(isNeedClickTwice);
    }

    /**
     * Returns the group or unit prefix for the two FINISH_TYPE values and an empty string for any
     * other type, which leaves just the duration label.
     */
    private String getTimePrefix() {
        switch (type) {
            case FINISH_TYPE.GROUP:
                return "小组";
            case FINISH_TYPE.UNIT:
                return "单元";
        }
        return "";
    }

    private void bindItemView(WordViewHolder holder, int position) {
        // Subtracts one for the header row: adapter position 1 reads wordList index 0.
        final GroupStudiedWord groupStudiedWord = wordList.get(position - 1);
        Word word = groupStudiedWord.getWord();
        holder.englishTv.setText(word.getEnglish());
        holder.chineseTv.setText(word.getChinese());

        // renderItem sets visibility, bold text and background from the current click state; the
        // tag below depends only on familiarity, not on clicks.
        renderItem(holder, groupStudiedWord);
        switch (groupStudiedWord.getFamiliarType().getType()) {
            case DEFAULT:
                // DEFAULT words show the known tag when isRemoveSpellPeriod is set and otherwise
                // the unknown tag, the same as UN_KNOW.
                if (isRemoveSpellPeriod) {
                    renderKnowTag(holder);
                }else {
                    renderUnKnowTag(holder);
                }
                break;
            case KNOW:
                renderKnowTag(holder);
                break;
            case HALF:
                renderHalfTag(holder);
                break;
            case UN_KNOW:
                renderUnKnowTag(holder);
                break;
        }

        final GroupStudiedWordListAdapter.WordViewHolder finalHolder = holder;
        // The listener is replaced on every bind and captures this row's item, so a recycled
        // holder acts on the word it currently shows.
        holder.mainItem.setOnClickListener(new ViewClickListener(200) {
            @Override
            protected void onViewClick(View view) {
                groupStudiedWord.getStateMachine().clickSelf();
                // Audio plays only on a tap that leaves the word in CLICK2. With click-twice on,
                // that is every other tap: NORMAL to CLICK1 is silent, then CLICK1 to CLICK2
                // plays. With it off, every tap plays.
                if (groupStudiedWord.getStateMachine().getState() == GroupStudiedWordStateMachine.State.CLICK2) {
                    groupStudiedWord.getWord().playAudio();
                }
                notifyItemChanged(finalHolder.getAdapterPosition());

                //需要把其它单词的状态回复过来
                if (finalHolder.getAdapterPosition() != lastClickingWordPosition
                        && lastClickingWord != null) {
                    lastClickingWord.getStateMachine().clickOthers();
                    notifyItemChanged(lastClickingWordPosition);
                }
                lastClickingWordPosition = finalHolder.getAdapterPosition();
                lastClickingWord = groupStudiedWord;
            }
        });
    }

    private void renderUnKnowTag(WordViewHolder holder) {
        holder.wordSimilarType.setText("学前生词");
        holder.wordSimilarType.setTextColor(viewHelper.getColor(R.color.c2_2));
        holder.wordSimilarType.setBackground(viewHelper.getDrawable(R.drawable.shape_rect_c2_2_5dp_stoken_c2_2_1dp));
    }

    private void renderKnowTag(WordViewHolder holder) {
        holder.wordSimilarType.setText("学前熟词");
        holder.wordSimilarType.setTextColor(viewHelper.getColor(R.color.c1_1));
        holder.wordSimilarType.setBackground(viewHelper.getDrawable(R.drawable.shape_rect_transparent_5dp_stoken_c1_1_1dp));
    }

    private void renderHalfTag(WordViewHolder holder) {
        holder.wordSimilarType.setText("学前夹生");
        holder.wordSimilarType.setTextColor(viewHelper.getColor(R.color.c2_1));
        holder.wordSimilarType.setBackground(viewHelper.getDrawable(R.drawable.shape_rect_c2_1_5dp_stoken_c2_1_1dp));
    }

    /**
     * NORMAL shows only the plain English text on the base background. CLICK1 bolds it and
     * highlights the row. CLICK2 also reveals the Chinese meaning.
     */
    private void renderItem(WordViewHolder holder, GroupStudiedWord word) {
        switch (word.getStateMachine().getState()) {
            case NORMAL:
                viewHelper.show(holder.englishTv);
                viewHelper.hide(holder.chineseTv);
                UIUtils.setTextBoldStyle(holder.englishTv, false);
                holder.mainItem.setBackgroundColor(viewHelper.getColor(R.color.c4_1));
                break;
            case CLICK1:
                viewHelper.show(holder.englishTv);
                viewHelper.hide(holder.chineseTv);
                UIUtils.setTextBoldStyle(holder.englishTv, true);
                holder.mainItem.setBackgroundColor(viewHelper.getColor(R.color.c1_1_8));
                break;
            case CLICK2:
                viewHelper.show(holder.englishTv, holder.chineseTv);
                UIUtils.setTextBoldStyle(holder.englishTv, true);
                holder.mainItem.setBackgroundColor(viewHelper.getColor(R.color.c1_1_8));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty word list still shows the header alone.
        return wordList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        switch (position) {
            case 0: //Head
                return ITEM_TYPE_HEADER;
            default:
                return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * Source-only int constants for the type argument; values other than GROUP and UNIT give an
     * empty prefix and an empty tip.
     */
    @IntDef({FINISH_TYPE.GROUP, FINISH_TYPE.UNIT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FINISH_TYPE {
        int GROUP = 1, UNIT = 2;
    }

    public static class WordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.english_tv)
        public EnglishTextView englishTv;

        @BindView(R.id.chinese_tv)
        public TextView chineseTv;

        @BindView(R.id.main_item)
        public LinearLayout mainItem;

        @BindView(R.id.word_similar_type_tv)
        public TextView wordSimilarType;

        public WordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Non-static so it can read and change the adapter's type, coinAmount and isNeedClickTwice
     * fields.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView titleTv;

        @BindView(R.id.switch_btn)
        SwitchButton stateModeSwitchBtn;

        @BindView(R.id.study_dur_tv)
        TextView studyDurTv;

        @BindView(R.id.score_tips)
        TextView scoreTips;

        @BindView(R.id.no_score_tips)
        TextView noScoreTips;

        @BindView(R.id.score_tips_container)
        LinearLayout scoreTipsContainer;

        @BindView(R.id.switch_container)
        View switchBtnContainer;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Runs once when the holder is created, not on each bind, so the coin and tip views
            // use the values held at that time.
            renderSpecialEffect();
            bindStateModeSwitcher();
        }

        private void bindStateModeSwitcher() {
            //开关本身不响应点击，由外层容器处理切换
            stateModeSwitchBtn.setClickable(false);
            // A tap flips the shared flag, copies it into every word's state machine, updates the
            // switch without an event and saves the value. Words keep their current state, and
            // only later taps follow the new mode.
            switchBtnContainer.setOnClickListener(new ViewClickListener(500) {
                @Override
                protected void onViewClick(View view) {
                    isNeedClickTwice = !isNeedClickTwice;
                    updateWordListStateMachineMode();
                    stateModeSwitchBtn.setCheckedNoEvent(isNeedClickTwice);
                    Persistence.save("IS_STUDY_FINISH_WORD_LIST_NEED_CLICK_TWICE", isNeedClickTwice);
                }
            });
        }

        private void renderSpecialEffect() {
            // Exactly one of the two tips is visible. With coinAmount 5, the score container shows
            // "5"; with 0 or below, the congratulation text shows instead.
            scoreTips.setText(coinAmount + "");
            viewHelper.setVisible(coinAmount > 0, new View[]{scoreTipsContainer});
            noScoreTips.setText(getNoScoreFinishTips());
            viewHelper.setVisible(coinAmount <= 0, new View[]{noScoreTips});
        }

        /**
         * Uses the same type switch as getTimePrefix and returns the group or unit congratulation,
         * or an empty string for any other type.
         */
        private String getNoScoreFinishTips() {
            switch (type) {
                case FINISH_TYPE.GROUP:
                    return "恭喜完成本组学习";
                case FINISH_TYPE.UNIT:
                    return "恭喜完成本单元学习";
            }
            return "";
        }
    }
}
