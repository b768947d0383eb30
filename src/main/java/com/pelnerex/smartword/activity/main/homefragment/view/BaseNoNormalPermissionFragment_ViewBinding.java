/*
 * ButterKnife view binding for BaseNoNormalPermissionFragment. The constructor finds the required
 * button and prompt views under source, stores them on the target, and routes debounced button
 * clicks to target.buttonClick(). unbind reverses all of this: it clears those fields, removes the
 * click listener, and drops the target.
 */
package com.pelnerex.smartword.activity.main.homefragment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class BaseNoNormalPermissionFragment_ViewBinding<T extends BaseNoNormalPermissionFragment> implements Unbinder {
    protected T target;

    private View buttonView;

    @UiThread
    public BaseNoNormalPermissionFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id; the description string
        // appears only in that error message.
        view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'buttonClick'");
        target.button = Utils.castView(view, R.id.button, "field 'button'", TextView.class);
        // Kept so that unbind can detach the click listener from the same view.
        buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.buttonClick();
            }
        });
        target.promptView = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'promptView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call throws here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.button = null;
        target.promptView = null;

        buttonView.setOnClickListener(null);
        buttonView = null;

        this.target = null;
    }
}
