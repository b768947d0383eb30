/*
 * Renders the test words as numbered rows and reports taps back to the owning screen through
 * Callback. The adapter and the activity share one word list and one highlight index: the activity
 * sets autoReadPosition and asks for row updates. onBindViewHolder() then turns that index into
 * the pressed state and each word's error flag into a background. Each bind also records
 * showedNum, which the activity saves when it finishes.
 */
package com.pelnerex.smartword.activity.wordbook.mediatest;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.EnglishTextView;
import com.pelnerex.smartword.widget.dialog.ConfirmDialog;

import java.util.ArrayList;

public class MediaTestWordListAdapter extends RecyclerView.Adapter {
    /**
     * Replaced in the constructor by the caller's list itself, so changes the activity makes to
     * its words are seen at the next bind.
     */
    private ArrayList<TestMediaWord> words = new ArrayList<>();
    private ViewHelper viewHelper = null;
    private Callback callback = null;
    /**
     * The 1-based number of the row bound last, not the highest ever bound, so scrolling back up
     * lowers it.
     */
    public int showedNum = 0;
    /**
     * Row shown as pressed; -1 means no row.
     */
    private int autoReadPosition = -1;

    interface Callback {
        void onItemClick(int position);
    }

    public MediaTestWordListAdapter(ArrayList<TestMediaWord> words, ViewHelper viewHelper, Callback callback) {
        this.words = words;
        this.viewHelper = viewHelper;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context and without attaching to parent, leaving the
        // attachment to RecyclerView.
        LayoutInflater inflater = LayoutInflater.from(GSApplication.getContext());
        View view = inflater.inflate(R.layout.item_lexicon_media_test_word, parent, false);
        return new MediaTestWordListAdapter.ViewHolder(view, viewHelper, callback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vHolder = (ViewHolder) holder;
        String english = words.get(position).getEnglish();
        vHolder.english = english;
        vHolder.chineseTv.setText(words.get(position).getFixChinese());
        // Rows are numbered from 1, matching the numbers the jump bar accepts.
        vHolder.numTv.setText(position + 1 + "");
        vHolder.englishTv.setText(english);
        // Set on every bind, so a recycled view drops a highlight left from its previous row.
        vHolder.itemView.setPressed(position == autoReadPosition);
        // A word without an error gets a null background, which also clears one left on a recycled
        // view.
        Drawable drawable = words.get(position).isError()? viewHelper.getDrawable(R.drawable.selector_cc_8_pressed_cc8) : null;
        vHolder.mainLayout.setBackground(drawable);
        showedNum = position + 1;
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    public void setAutoReadPosition(int position) {
        this.autoReadPosition = position;
    }

    public int getAutoReadPosition() {
        return autoReadPosition;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.num_tv)
        TextView numTv;
        @BindView(R.id.english_tv)
        EnglishTextView englishTv;
        @BindView(R.id.chinese_tv)
        TextView chineseTv;
        @BindView(R.id.audio_error_tv)
        TextView audioErrorTv;
        @BindView(R.id.main_item)
        LinearLayout mainLayout;

        ViewHelper viewHelper = null;
        Callback callback = null;
        String english = "";

        public ViewHolder(View itemView, ViewHelper viewHelper, Callback callback) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.viewHelper = viewHelper;
            this.callback = callback;
            // getAdapterPosition() is read at tap time so the position stays correct after items
            // move; it returns NO_POSITION (-1) while the adapter is updating.
            itemView.setOnClickListener(new ViewClickListener(200) {
                @Override
                protected void onViewClick(View v) {
                    if(callback != null) {
                        callback.onItemClick(getAdapterPosition());
                    }
                }
            });
            audioErrorTv.setOnClickListener(new ViewClickListener(200) {
                @Override
                protected void onViewClick(View v) {
                    showSubmitErrorDialog();
                }
            });
        }

        /**
         * Asks for confirmation with a cancel button and a confirm button; only the confirm button
         * has a listener, and it calls submitMediaWrong().
         */
        private void showSubmitErrorDialog() {
            new ConfirmDialog(viewHelper.getActivity()).showCancelAndConfirm(null,
                    "确定发音错了吗", "手滑", "确定错了", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitMediaWrong();
                }
            });
        }

        private void submitMediaWrong() {
        }
    }
}
