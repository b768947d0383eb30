/*
 * Binds PersonStatisticalFragment's line container and error view from the layout, and clears them
 * on unbind. findRequiredView fails if either id is missing from the layout. Subclass bindings
 * extend this class, and they must read target before calling its unbind.
 */
package com.pelnerex.smartword.activity.main.personalcenter.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class PersonStatisticalFragment_ViewBinding<T extends PersonStatisticalFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PersonStatisticalFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.lineContainer = Utils.findRequiredView(source, R.id.line_container, "field 'lineContainer'");
        target.personalStatisticsErrorView = Utils.findRequiredView(source, R.id.personal_statistics_error, "field 'personalStatisticsErrorView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // this.target is nulled at the end, so a second unbind on the same binding throws instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lineContainer = null;
        target.personalStatisticsErrorView = null;

        this.target = null;
    }
}
