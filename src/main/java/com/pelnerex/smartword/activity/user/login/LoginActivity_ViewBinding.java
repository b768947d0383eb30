/*
 * Binds the login screen's views into the fields of a LoginActivity and attaches debounced click
 * handlers, then undoes all of it on unbind. The constructor looks up each view by id in the
 * source view and fails if a required view is absent. It keeps the three clickable views in
 * private fields so that unbind can detach their listeners later. unbind may run only once after
 * construction, because a second call finds target already null and throws.
 */
package com.pelnerex.smartword.activity.user.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.phone.R;
import com.pelnerex.smartword.widget.edittext.GSEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which also marks this binding
   * as used up.
   */
  protected T target;

  private View loginBtnView;

  private View leftViewView;

  private View rightViewView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.accountEt = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.account_et, "field 'accountEt'", GSEditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.password_et, "field 'passwordEt'", GSEditText.class);
    target.accountBottomLine = Utils.findRequiredView(source, com.pelnerex.smartword.R.id.account_bottom_line, "field 'accountBottomLine'");
    target.passwordBottomLine = Utils.findRequiredView(source, com.pelnerex.smartword.R.id.password_bottom_line, "field 'passwordBottomLine'");
    View view;
    // One lookup serves as both the loginBtn field and the click source, and the description names
    // both uses so a missing view reports each of them.
    view = Utils.findRequiredView(source, com.pelnerex.smartword.R.id.login_btn, "field 'loginBtn' and method 'executeLogin'");
    target.loginBtn = Utils.castView(view, com.pelnerex.smartword.R.id.login_btn, "field 'loginBtn'", TextView.class);
    // Kept so that unbind can remove the click listener from this view.
    loginBtnView = view;
    // A DebouncingOnClickListener ignores rapid repeated taps, so one burst of clicks triggers
    // executeLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.executeLogin();
      }
    });
    target.passwordType = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.password_type, "field 'passwordType'", CheckBox.class);
    // left_view and right_view are bound only for their click handlers and are never stored on the
    // target.
    view = Utils.findRequiredView(source, com.pelnerex.smartword.R.id.left_view, "method 'enterModifyPassword'");
    leftViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterModifyPassword();
      }
    });
    view = Utils.findRequiredView(source, com.pelnerex.smartword.R.id.right_view, "method 'enterRegisterActivity'");
    rightViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterRegisterActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.accountEt = null;
    target.passwordEt = null;
    target.accountBottomLine = null;
    target.passwordBottomLine = null;
    target.loginBtn = null;
    target.passwordType = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // target.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    leftViewView.setOnClickListener(null);
    leftViewView = null;
    rightViewView.setOnClickListener(null);
    rightViewView = null;
  }
}
