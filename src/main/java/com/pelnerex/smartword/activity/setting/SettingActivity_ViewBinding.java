/*
 * Connects SettingActivity's annotated fields and its onRViewClicked handler to the inflated
 * layout. The constructor looks up each id in the source view, casts it and stores it on the
 * target. For the six clickable ids it also installs a DebouncingOnClickListener that forwards to
 * onRViewClicked. It keeps its own reference to each clicked view, so unbind can later remove
 * those listeners even though resource_sync has no field on the activity. unbind nulls the target
 * fields, detaches the listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.pelnerex.smartword.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    /**
     * These references exist only so unbind can detach click listeners. Each is set in the
     * constructor and cleared in unbind.
     */
    private View view2131296527;
    private View view2131296526;
    private View view2131296528;
    private View view2131296525;
    private View view2131296780;
    private View view2131296986;

    @UiThread
    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.accountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.enter_bind_phone, "field 'enterBindPhone' and method 'onRViewClicked'");
        target.enterBindPhone = Utils.castView(view, R.id.enter_bind_phone, "field 'enterBindPhone'", LinearLayout.class);
        view2131296526 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not open
        // a screen or dialog twice. The view passed on is the clicked one, which onRViewClicked
        // switches on by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRViewClicked(p0);
            }
        });
        target.bindPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.bind_phone_num_tv, "field 'bindPhoneNumTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.enter_modify_password, "field 'enterModifyPassword' and method 'onRViewClicked'");
        target.enterModifyPassword = Utils.castView(view, R.id.enter_modify_password, "field 'enterModifyPassword'", RelativeLayout.class);
        view2131296528 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRViewClicked(p0);
            }
        });
        target.americanPronunciationRb = Utils.findRequiredViewAsType(source, R.id.american_pronunciation_rb, "field 'americanPronunciationRb'", RadioButton.class);
        target.britishPronunciationRb = Utils.findRequiredViewAsType(source, R.id.british_pronunciation_rb, "field 'britishPronunciationRb'", RadioButton.class);
        target.pronunciationGroup = Utils.findRequiredViewAsType(source, R.id.pronunciation_group, "field 'pronunciationGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.enter_check_update, "field 'enterCheckUpdate' and method 'onRViewClicked'");
        target.enterCheckUpdate = Utils.castView(view, R.id.enter_check_update, "field 'enterCheckUpdate'", RelativeLayout.class);
        view2131296527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.enter_about_us, "field 'enterAboutUs' and method 'onRViewClicked'");
        target.enterAboutUs = Utils.castView(view, R.id.enter_about_us, "field 'enterAboutUs'", RelativeLayout.class);
        view2131296525 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_out_tv, "field 'loginOutTv' and method 'onRViewClicked'");
        target.loginOutTv = Utils.castView(view, R.id.login_out_tv, "field 'loginOutTv'", TextView.class);
        view2131296780 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRViewClicked(p0);
            }
        });
        // resource_sync has no field on the activity, so this lookup only wires the click handler,
        // and view2131296986 is the sole reference to it.
        view = Utils.findRequiredView(source, R.id.resource_sync, "method 'onRViewClicked'");
        view2131296986 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since this.target is set to null at the end of the first
        // one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each bound field is cleared so the activity does not keep views alive. The pronunciation
        // group's listener was attached by the activity itself and is not removed here.
        target.accountName = null;
        target.enterBindPhone = null;
        target.bindPhoneNumTv = null;
        target.enterModifyPassword = null;
        target.americanPronunciationRb = null;
        target.britishPronunciationRb = null;
        target.pronunciationGroup = null;
        target.enterCheckUpdate = null;
        target.enterAboutUs = null;
        target.loginOutTv = null;

        // Removing each listener breaks the link from the view to the anonymous listener that
        // captures target. Each view reference is nulled right after its listener is removed.
        view2131296526.setOnClickListener(null);
        view2131296526 = null;
        view2131296528.setOnClickListener(null);
        view2131296528 = null;
        view2131296527.setOnClickListener(null);
        view2131296527 = null;
        view2131296525.setOnClickListener(null);
        view2131296525 = null;
        view2131296780.setOnClickListener(null);
        view2131296780 = null;
        view2131296986.setOnClickListener(null);
        view2131296986 = null;

        this.target = null;
    }
}
