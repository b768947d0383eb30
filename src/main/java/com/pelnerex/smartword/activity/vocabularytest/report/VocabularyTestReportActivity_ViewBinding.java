/*
 * Connects the report activity's now_experience_tv view to experienceRememberWord through a
 * debouncing click listener, keeping the view so unbind can detach it. unbind clears the listener,
 * the view and the target. A second unbind throws IllegalStateException.
 */
package com.pelnerex.smartword.activity.vocabularytest.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class VocabularyTestReportActivity_ViewBinding<T extends VocabularyTestReportActivity> implements Unbinder {
    private View view2131296848;
    protected T target;

    @UiThread
    public VocabularyTestReportActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from source; the description string names the method in that
        // error.
        view = Utils.findRequiredView(source, R.id.now_experience_tv, "method 'experienceRememberWord'");
        view2131296848 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.experienceRememberWord();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is the marker of a live binding, and nulling it at the end makes a repeated
        // unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        view2131296848.setOnClickListener(null);
        view2131296848 = null;

        this.target = null;
    }
}
