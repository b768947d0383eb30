/*
 * Holds the views of one word-book row: the English word, its Chinese meaning, a progress circle
 * and a hint text. ButterKnife assigns the fields in the constructor.
 */
package com.pelnerex.smartword.activity.wordbook;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.EnglishTextView;
import com.pelnerex.smartword.widget.wordcountdown.CircleProgressView;

public class WordBookViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.english_tv)
    public EnglishTextView englishTv;
    @BindView(R.id.chinese_tv)
    public TextView chineseTv;
    @BindView(R.id.main_item)
    public LinearLayout mainItem;
    @BindView(R.id.progress_view)
    public CircleProgressView progressView;
    /**
     * This ID comes from the phone module's R class, unlike the others, so any layout used must
     * define it there.
     */
    @BindView(com.pelnerex.smartword.phone.R.id.hint_tv)
    public TextView hintTv;

    public WordBookViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
