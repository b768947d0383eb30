/*
 * Generated ButterKnife binding: it looks up the four step views and the tips TextView by id in
 * the source view and assigns them to the target's fields. If a required id is missing,
 * ButterKnife fails with an exception that names the field.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class StrengthenProgressView_ViewBinding<T extends StrengthenProgressView> implements Unbinder {
    protected T target;

    @UiThread
    public StrengthenProgressView_ViewBinding(T target, View source) {
        this.target = target;

        target.step1 = Utils.findRequiredView(source, R.id.step_1, "field 'step1'");
        target.step2 = Utils.findRequiredView(source, R.id.step_2, "field 'step2'");
        target.step3 = Utils.findRequiredView(source, R.id.step_3, "field 'step3'");
        target.step4 = Utils.findRequiredView(source, R.id.step_4, "field 'step4'");
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind nulls every bound field and drops the target. A second call finds target null and
        // throws IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.step1 = null;
        target.step2 = null;
        target.step3 = null;
        target.step4 = null;
        target.tips = null;

        this.target = null;
    }
}
