/*
 * Assigns ClickStudyActivity's three view fields from a root view and clears them on unbind.
 * Utils.findRequiredViewAsType fails when an id is missing or has another type, and the quoted
 * field name identifies it in that failure. unbind works once: it nulls target, so a second call
 * throws IllegalStateException.
 */
package com.pelnerex.smartword.activity.study.clickstudy.clickstudy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.dragrecycle.DragRecyclerView;

public class ClickStudyActivity_ViewBinding<T extends ClickStudyActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ClickStudyActivity_ViewBinding(T target, View source) {
        this.target = target;


        target.studyWordsRv = Utils.findRequiredViewAsType(source, R.id.study_words_rv, "field 'studyWordsRv'", DragRecyclerView.class);
        target.disturbBtn = Utils.findRequiredViewAsType(source, R.id.disturb_btn, "field 'disturbBtn'", ImageView.class);
        target.nextPageBtn = Utils.findRequiredViewAsType(source, R.id.next_page_btn, "field 'nextPageBtn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.studyWordsRv = null;
        target.disturbBtn = null;
        target.nextPageBtn = null;

        this.target = null;
    }
}
