/*
 * Binds CorrectDialogActivity's annotated fields and click methods to views found in a source
 * view, and undoes this in unbind. Each click view is kept in a field so unbind can clear its
 * listener. DebouncingOnClickListener forwards the clicks to closeDialog and submitCorrectInfo.
 */
package com.pelnerex.smartword.activity.correct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class CorrectDialogActivity_ViewBinding<T extends CorrectDialogActivity> implements Unbinder {
    protected T target;

    private View view2131296412;

    private View view2131296522;

    @UiThread
    public CorrectDialogActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the given description if the id is missing or the view
        // has a different type.
        target.correctTypePanel = Utils.findRequiredViewAsType(source, R.id.correct_type_panel, "field 'correctTypePanel'", CorrectTypePanel.class);
        target.otherInfoView = Utils.findRequiredViewAsType(source, R.id.other_info, "field 'otherInfoView'", EditText.class);
        view2131296412 = Utils.findRequiredView(source, R.id.close2, "method 'closeDialog'");
        view2131296412.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.closeDialog();
            }
        });
        view2131296522 = Utils.findRequiredView(source, R.id.ensure_tv, "method 'submitCorrectInfo'");
        view2131296522.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.submitCorrectInfo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.correctTypePanel = null;
        target.otherInfoView = null;


        // Listeners are removed before the references are dropped, so the views stop calling into
        // the activity after unbinding.
        view2131296412.setOnClickListener(null);
        view2131296412 = null;
        view2131296522.setOnClickListener(null);
        view2131296522 = null;

        this.target = null;
    }
}
