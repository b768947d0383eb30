/*
 * Fills the seven @BindView fields of VocabularyTestActivity by id from source and checks each
 * view's type. findRequiredViewAsType throws if an id is missing or the view has the wrong class,
 * and the description string names the field in that error. unbind nulls every bound field and
 * then the target. A second unbind throws IllegalStateException.
 */
package com.pelnerex.smartword.activity.vocabularytest.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.RoundProgressBar;

public class VocabularyTestActivity_ViewBinding<T extends VocabularyTestActivity> implements Unbinder {
    protected T target;

    @UiThread
    public VocabularyTestActivity_ViewBinding(T target, View source) {
        this.target = target;

        // contentLayout is bound here even though the activity code shown never reads it.
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        target.optionRecyclerView = Utils.findRequiredViewAsType(source, R.id.option_recyclerview, "field 'optionRecyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.count_down_progress, "field 'progressBar'", RoundProgressBar.class);
        target.countDownTv = Utils.findRequiredViewAsType(source, R.id.count_down_time_tv, "field 'countDownTv'", TextView.class);
        target.suggestionDurationTips = Utils.findRequiredViewAsType(source, R.id.tips_when_10s, "field 'suggestionDurationTips'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.first_description, "field 'description'", TextView.class);
        target.unknownWordBtn = Utils.findRequiredViewAsType(source, R.id.unknown_word_btn, "field 'unknownWordBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so repeating it fails fast instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling the fields drops the activity's references to the views.
        target.contentLayout = null;
        target.optionRecyclerView = null;
        target.progressBar = null;
        target.countDownTv = null;
        target.suggestionDurationTips = null;
        target.description = null;
        target.unknownWordBtn = null;

        this.target = null;
    }
}
