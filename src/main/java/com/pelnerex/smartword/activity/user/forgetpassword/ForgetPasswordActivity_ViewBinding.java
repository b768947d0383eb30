/*
 * Connects ForgetPasswordActivity's annotated fields and click methods to views found inside a
 * source view, and later undoes that. The constructor looks up each view by id, casting it where
 * the field has a specific type. It wires four debounced click listeners to
 * requestVerificationCode, registerClick, noPhone and showVoiceCodeDialog. unbind nulls the
 * fields, removes those listeners and clears the target.
 */
package com.pelnerex.smartword.activity.user.forgetpassword;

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

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * These clickable views are kept only so that unbind can remove their listeners; right_view and
   * left_view have no field on the activity.
   */
  private View getVerifyCodeBtnView;

  private View updateButtonView;

  private View rightView;

  private View leftView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws an exception naming the quoted field or method when
    // the id is absent, so every id here must exist in the layout.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneEt'", GSEditText.class);
    target.phoneNumBottomLine = Utils.findRequiredView(source, R.id.phone_num_bottom_line, "field 'phoneNumBottomLine'");
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_edit_text, "field 'verifyCodeEt'", GSEditText.class);
    // This view is both a field and a click target, so it is looked up once, cast to TextView for
    // the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.get_verify_code_btn, "field 'getVerifyCodeBtn' and method 'requestVerificationCode'");
    target.getVerifyCodeBtn = Utils.castView(view, R.id.get_verify_code_btn, "field 'getVerifyCodeBtn'", TextView.class);
    getVerifyCodeBtnView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before its shared enabled
    // flag is reset on the main thread, so a fast double tap calls the method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestVerificationCode();
      }
    });
    target.verifyCodeBottomLine = Utils.findRequiredView(source, R.id.verify_code_bottom_line, "field 'verifyCodeBottomLine'");
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", GSEditText.class);
    target.passwordType = Utils.findRequiredViewAsType(source, R.id.password_type, "field 'passwordType'", CheckBox.class);
    target.passwordBottomLine = Utils.findRequiredView(source, R.id.password_bottom_line, "field 'passwordBottomLine'");
    view = Utils.findRequiredView(source, R.id.update_button, "field 'updateButton' and method 'registerClick'");
    target.updateButton = Utils.castView(view, R.id.update_button, "field 'updateButton'", TextView.class);
    updateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_view, "method 'noPhone'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_view, "method 'showVoiceCodeDialog'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showVoiceCodeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneEt = null;
    target.phoneNumBottomLine = null;
    target.verifyCodeEt = null;
    target.getVerifyCodeBtn = null;
    target.verifyCodeBottomLine = null;
    target.passwordEt = null;
    target.passwordType = null;
    target.passwordBottomLine = null;
    target.updateButton = null;

    // Removing the listeners stops these views from holding anonymous classes that reference the
    // activity.
    getVerifyCodeBtnView.setOnClickListener(null);
    getVerifyCodeBtnView = null;
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    leftView.setOnClickListener(null);
    leftView = null;

    // Clearing target last is what the null check above relies on to detect an earlier unbind.
    this.target = null;
  }
}
