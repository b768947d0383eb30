/*
 * Connects an AboutUsActivity to its layout. The constructor fills aboutUsVersion and attaches a
 * debounced click listener on the logo that calls clickAboutUsLogo. unbind undoes both and drops
 * the target.
 */
package com.pelnerex.smartword.activity.mine.aboutus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
    protected T target;

    private View aboutUsLogoView;

    @UiThread
    public AboutUsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has the wrong type.
        target.aboutUsVersion = Utils.findRequiredViewAsType(source, R.id.about_us_version, "field 'aboutUsVersion'", TextView.class);

        aboutUsLogoView = Utils.findRequiredView(source, R.id.about_us_logo, "method 'clickAboutUsLogo'");
        // DebouncingOnClickListener drops clicks that arrive right after a handled one, so rapid
        // taps on the logo call clickAboutUsLogo once.
        aboutUsLogoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickAboutUsLogo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end, so a second unbind call fails here instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.aboutUsVersion = null;

        aboutUsLogoView.setOnClickListener(null);
        aboutUsLogoView = null;

        this.target = null;
    }
}
