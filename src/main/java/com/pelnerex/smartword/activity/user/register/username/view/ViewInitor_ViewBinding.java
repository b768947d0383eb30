/*
 * Performs the view lookups and click wiring for ViewInitor. The constructor finds each required
 * view by id in source, casts it to the field type and assigns it on the target, and it attaches a
 * debounced click listener that calls regButtonClick. unbind reverses this by nulling every field,
 * detaching the click listener and dropping the target.
 */
package com.pelnerex.smartword.activity.user.register.username.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.edittext.GSEditText;

public class ViewInitor_ViewBinding<T extends ViewInitor> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the same button it was attached to.
     */
    private View regButtonClickView;

    @UiThread
    public ViewInitor_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is missing or the type
        // is wrong, so a layout change surfaces at bind time.
        target.userNameEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'userNameEt'", GSEditText.class);
        target.phoneNumBottomLine = Utils.findRequiredView(source, R.id.phone_num_bottom_line, "field 'phoneNumBottomLine'");
        target.pwdView1 = Utils.findRequiredViewAsType(source, R.id.password_et1, "field 'pwdView1'", GSEditText.class);
        target.passwordBottomLine1 = Utils.findRequiredView(source, R.id.password_bottom_line1, "field 'passwordBottomLine1'");
        target.pwdView2 = Utils.findRequiredViewAsType(source, R.id.password_et2, "field 'pwdView2'", GSEditText.class);
        target.passwordBottomLine2 = Utils.findRequiredView(source, R.id.password_bottom_line2, "field 'passwordBottomLine2'");
        View view;

        view = Utils.findRequiredView(source, R.id.bottom_button, "field 'regButtton' and method 'regButtonClick'");
        target.regButtton = Utils.castView(view, R.id.bottom_button, "field 'regButtton'", TextView.class);
        regButtonClickView = view;

        // The debouncing listener ignores rapid repeat taps, so one quick double tap does not
        // submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.regButtonClick();
            }
        });
        target.passwordType1 = Utils.findRequiredViewAsType(source, R.id.password_type1, "field 'passwordType1'", CheckBox.class);
        target.passwordType2 = Utils.findRequiredViewAsType(source, R.id.password_type2, "field 'passwordType2'", CheckBox.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userNameEt = null;
        target.phoneNumBottomLine = null;
        target.pwdView1 = null;
        target.passwordBottomLine1 = null;
        target.pwdView2 = null;
        target.passwordBottomLine2 = null;
        target.regButtton = null;
        target.passwordType1 = null;
        target.passwordType2 = null;

        regButtonClickView.setOnClickListener(null);
        regButtonClickView = null;

        this.target = null;
    }
}
