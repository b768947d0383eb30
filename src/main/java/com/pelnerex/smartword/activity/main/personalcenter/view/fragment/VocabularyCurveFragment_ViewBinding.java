/*
 * ButterKnife binding for VocabularyCurveFragment. The parent binds the line container and the
 * error view, then mock_view is required as a TextView. unbind clears the parent's fields before
 * mockView.
 */
package com.pelnerex.smartword.activity.main.personalcenter.view.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class VocabularyCurveFragment_ViewBinding<T extends VocabularyCurveFragment> extends PersonStatisticalFragment_ViewBinding<T> {
    @UiThread
    public VocabularyCurveFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.mockView = Utils.findRequiredViewAsType(source, R.id.mock_view, "field 'mockView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied before super.unbind, which sets this.target to null; without the copy mockView
        // could not be cleared.
        T target = this.target;
        super.unbind();

        target.mockView = null;
    }
}
