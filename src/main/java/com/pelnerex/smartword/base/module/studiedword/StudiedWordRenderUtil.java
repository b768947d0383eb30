/*
 * Binds one StudiedWordVM to a WordBookViewHolder row. It sets the English and Chinese text, an
 * optional review countdown with a progress ring, text style from the word's double-click state,
 * and a background highlight for the clicked word. The click listener it installs updates the
 * state machines of the current and previously clicked words through the adapter, which keeps the
 * last clicked word and position. It then asks the adapter to redraw the affected rows, so the
 * next render shows the new state.
 */
package com.pelnerex.smartword.base.module.studiedword;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnerex.core.util.UIUtils;
import com.pelnerex.core.util.formate.TimeUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.wordbook.WordBookViewHolder;
import com.pelnerex.smartword.base.module.wordlist.DoubleClickStateMachine;
import com.pelnerex.smartword.widget.RecordClickListener;

public class StudiedWordRenderUtil {
    public static void renderStudiedWord(final Context context, final IStudiedWordListAdapter adapter,
            final int position, boolean enableStrengthen,
            final StudiedWordVM word, WordBookViewHolder holder) {
        // A positive delta means the review time is still ahead. getReviewTips divides it by 1000
        // before formatting it as seconds.
        long reviewDeltaTime = getReviewDeltaTime(word);
        holder.englishTv.setText(word.getWord().getEnglish());
        holder.chineseTv.setText(word.getWord().getChinese());

        if (enableStrengthen) {
            showStrengthenInfo(word, holder, reviewDeltaTime);
        } else {
            holder.hintTv.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.GONE);
        }

        showTextViewStyle(holder, word);
        setItemClickListener(adapter, position, holder, word);

        if (word.isClicking()) {
            holder.mainItem.setBackgroundColor(context.getResources().getColor(R.color.c1_1_8));
        } else {
            holder.mainItem.setBackgroundColor(context.getResources().getColor(R.color.c4_1));
        }
    }

    private static void showStrengthenInfo(StudiedWordVM word, WordBookViewHolder holder, long reviewDeltaTime) {
        holder.hintTv.setText(getReviewTips(reviewDeltaTime));
        holder.hintTv.setVisibility(View.VISIBLE);

        // A due or overdue word (delta <= 0) gets the c2_2 palette, and a word not yet due gets
        // c1_1.
        if (reviewDeltaTime <= 0) {
            holder.progressView.setColorStyle(
                    R.color.c2_2_60,
                    R.color.c2_2_30,
                    R.color.c2_2_10,
                    R.color.c2_2);
        }else {
            holder.progressView.setColorStyle(
                    R.color.c1_1_60,
                    R.color.c1_1_30,
                    R.color.c1_1_10,
                    R.color.c1_1);
        }

        holder.progressView.setClockWise(true);
        // The ring takes the raw mastery fraction, while the text shows it as a rounded
        // percentage.
        holder.progressView.setProgress(word.getMasterDegree());
        holder.progressView.setText(word.getRatioText());
    }

    private static void setItemClickListener(final IStudiedWordListAdapter adapter, final int position,
            final WordBookViewHolder holder, final StudiedWordVM word) {
        holder.mainItem.setOnClickListener(new RecordClickListener(300, "列表单词点击|" + word.getWord().getEnglish()) {
            @Override
            protected void onRViewClick(View view) {
                //操作上一个被点击的并且不是同一个
                if (position != adapter.getLastClickingWordPosition()) {
                    if (adapter.getLastClickingWord() != null) {
                        adapter.getLastClickingWord().getStateMachine().clickOthers();
                        adapter.getLastClickingWord().setClicking(false);
                    }
                }

                //处理操作
                word.getStateMachine().clickSelf();
                word.setClicking(true);

                //操作上一个被点击的并且不是同一个
                if (position != adapter.getLastClickingWordPosition()) {
                    // This must run before the stored position is overwritten. Otherwise the old
                    // row would never redraw and would keep its highlight and bold text.
                    adapter.notifyItemChanged(adapter.getLastClickingWordPosition());
                    adapter.setLastClickingWord(word);
                    adapter.setLastClickingWordPosition(position);
                }

                // Audio plays on any click that leaves the word in CLICK2, which is the second
                // click on the same row.
                if (word.getStateMachine().getState() == DoubleClickStateMachine.State.CLICK2) {
                    word.getWord().playAudio();
                }

                // Redraws the clicked row so showTextViewStyle and the background pick up the new
                // state.
                adapter.notifyItemChanged(position);
            }
        });
    }

    private static void showTextViewStyle(WordBookViewHolder holder, StudiedWordVM word) {
        // NORMAL shows plain English only, CLICK1 makes it bold, and CLICK2 also reveals the
        // Chinese.
        switch (word.getStateMachine().getState()) {
            case NORMAL:
                setTextBoldStyle(holder.englishTv, false);
                holder.chineseTv.setVisibility(View.GONE);
                break;
            case CLICK1:
                setTextBoldStyle(holder.englishTv, true);
                holder.chineseTv.setVisibility(View.GONE);
                break;
            case CLICK2:
                setTextBoldStyle(holder.englishTv, true);
                holder.chineseTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    private static String getReviewTips(long timeLong) {
        // An exact zero and a negative delta get different messages. For a positive delta, e.g.
        // 90500 ms becomes 90 seconds, because integer division drops the 500.
        if (timeLong == 0) {
            return "最佳复习时间已到\n请立即复习";
        }

        if (timeLong < 0) {
            return "已过最佳复习时间\n请立即复习";
        }

        return "距最佳复习时间\n" + TimeUtil.timeTransferWithSecond(timeLong / 1000);
    }

    private static long getReviewDeltaTime(StudiedWordVM word) {
        return word.getNextReviewTime() - word.getCurrentTime();
    }

    private static void setTextBoldStyle(TextView textView, boolean isBold) {
        UIUtils.setTextBoldStyle(textView, isBold);
    }
}
