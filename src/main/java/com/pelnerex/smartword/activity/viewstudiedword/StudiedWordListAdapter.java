/*
 * Feeds a RecyclerView with one header row followed by one row per studied word, so adapter
 * positions run one ahead of wordList indexes. Word rows are drawn by StudiedWordRenderUtil. It
 * receives this adapter as IStudiedWordListAdapter and reads and writes the last-clicked word and
 * position through the getters and setters here. The adapter only stores those values. The
 * header's check button runs the onCheck callback given to the constructor.
 */
package com.pelnerex.smartword.activity.viewstudiedword;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.wordbook.WordBookViewHolder;
import com.pelnerex.smartword.base.module.studiedword.IStudiedWordListAdapter;
import com.pelnerex.smartword.base.module.studiedword.StudiedWordRenderUtil;
import com.pelnerex.smartword.base.module.studiedword.StudiedWordVM;

import java.util.List;

/**
 * The studied words of one unit. Row 0 is a header with the word count and a button that starts
 * the check of these words (onCheck); row p shows word p - 1 like the word book does, with its
 * review hint and mastery, and tapping a word cycles its English / Chinese display.
 */
public class StudiedWordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements IStudiedWordListAdapter {
    /**
     * The view type depends on position alone, so position 0 is the header even when wordList is
     * empty.
     */
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_WORD = 1;

    private final Activity activity;
    private final List<StudiedWordVM> wordList;
    private final Runnable onCheck;

    /**
     * Written and read by the render util through the IStudiedWordListAdapter methods. It is null
     * until a word has been tapped.
     */
    private StudiedWordVM lastClickingWord;
    /**
     * Adapter position of the last clicked word; -1 while none.
     */
    private int lastClickingWordPosition = -1;

    /**
     * @param wordList kept as given, not copied
     * @param onCheck  run when the header's check button is tapped
     */
    public StudiedWordListAdapter(Activity activity, List<StudiedWordVM> wordList, Runnable onCheck) {
        this.activity = activity;
        this.wordList = wordList;
        this.onCheck = onCheck;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_TYPE_HEADER : ITEM_TYPE_WORD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == ITEM_TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_studied_word_list_header, parent, false));
        }
        // Word rows reuse the word book's row layout and holder, which the render util fills in.
        return new WordBookViewHolder(inflater.inflate(R.layout.item_word_book, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The count is read at bind time. With 12 words the header reads "已学单词 12 个". If the
            // list changes, position 0 must be notified again for the count to update.
            headerViewHolder.titleTv.setText("已学单词 " + wordList.size() + " 个");
            // Every rebind replaces the button's listener, so each tap runs onCheck once.
            headerViewHolder.checkBtn.setOnClickListener(new ViewClickListener() {
                @Override
                protected void onViewClick(View v) {
                    onCheck.run();
                }
            });
            return;
        }
        // Adapter position 1 maps to wordList index 0. The adapter position, not the list index,
        // goes to the render util, so the stored last-clicked position is an adapter position.
        StudiedWordVM word = wordList.get(position - 1);
        StudiedWordRenderUtil.renderStudiedWord(activity, this, position, true, word, (WordBookViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        // The extra row is the header. An empty list still yields one row, whose header shows a
        // count of 0.
        return wordList.size() + 1;
    }

    @Override
    public StudiedWordVM getLastClickingWord() {
        return lastClickingWord;
    }

    @Override
    public void setLastClickingWord(StudiedWordVM word) {
        this.lastClickingWord = word;
    }

    @Override
    public int getLastClickingWordPosition() {
        return lastClickingWordPosition;
    }

    @Override
    public void setLastClickingWordPosition(int position) {
        this.lastClickingWordPosition = position;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTv;
        final TextView checkBtn;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.title_tv);
            checkBtn = itemView.findViewById(R.id.check_btn);
        }
    }
}
