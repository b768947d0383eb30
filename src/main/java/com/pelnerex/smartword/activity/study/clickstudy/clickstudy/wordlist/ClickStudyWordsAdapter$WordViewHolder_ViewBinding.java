/*
 * Connects a WordViewHolder to its row layout. The constructor looks up each of the nine required
 * child views by id in the source view and stores it in the matching holder field. unbind clears
 * those fields again. unbind may run only once, because a second call finds target already null
 * and throws.
 */
package com.pelnerex.smartword.activity.study.clickstudy.clickstudy.wordlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.EnglishTextView;

public class ClickStudyWordsAdapter$WordViewHolder_ViewBinding<T extends ClickStudyWordsAdapter.WordViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ClickStudyWordsAdapter$WordViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is
        // missing from the layout or the view has a different type.
        target.englishTv = Utils.findRequiredViewAsType(source, R.id.english_tv, "field 'englishTv'", EnglishTextView.class);
        target.chineseTv = Utils.findRequiredViewAsType(source, R.id.chinese_tv, "field 'chineseTv'", TextView.class);
        target.mainItem = Utils.findRequiredViewAsType(source, R.id.main_item, "field 'mainItem'", LinearLayout.class);
        target.selectFamiliarBtn = Utils.findRequiredViewAsType(source, R.id.select_familiar_btn, "field 'selectFamiliarBtn'", LinearLayout.class);
        target.familiarIv = Utils.findRequiredViewAsType(source, R.id.familiar_iv, "field 'familiarIv'", ImageView.class);
        target.familiarTv = Utils.findRequiredViewAsType(source, R.id.familiar_tv, "field 'familiarTv'", TextView.class);
        target.correctBtn = Utils.findRequiredViewAsType(source, R.id.correct_btn, "field 'correctBtn'", TextView.class);
        target.wordDetailBtn = Utils.findRequiredViewAsType(source, R.id.word_detail_btn, "field 'wordDetailBtn'", TextView.class);
        target.setHardBtn = Utils.findRequiredViewAsType(source, R.id.set_hard_btn, "field 'setHardBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.englishTv = null;
        target.chineseTv = null;
        target.mainItem = null;
        target.selectFamiliarBtn = null;
        target.familiarIv = null;
        target.familiarTv = null;
        target.correctBtn = null;
        target.wordDetailBtn = null;
        target.setHardBtn = null;

        // Clearing target is what makes a repeated unbind fail at the check above.
        this.target = null;
    }
}
