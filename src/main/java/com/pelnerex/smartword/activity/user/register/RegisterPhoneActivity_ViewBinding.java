/*
 * Finds the registration screen's phone, verification-code and password inputs, their bottom
 * lines, the password-visibility box and two buttons in the source view, and stores them in the
 * activity's fields. It also attaches debounced click listeners that call requestVerificationCode,
 * registerClick and showVoiceCodeDialog on the activity. The private view fields exist only so
 * that unbind can remove those listeners again. unbind clears the activity's fields, the listeners
 * and target, in that order. After that the binding is spent, and a second unbind throws.
 */
package com.pelnerex.smartword.activity.user.register;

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

/**
 * Binds the activity's views and click handlers. Each lookup throws if its id is missing from the
 * layout, and the message names the field or method that needed it.
 */
public class RegisterPhoneActivity_ViewBinding<T extends RegisterPhoneActivity> implements Unbinder {
  /**
   * The activity that receives the views. It is null after unbind, and unbind checks this to
   * detect a repeated call.
   */
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener. The activity's getVerifyCodeBtn field
   * is cleared separately.
   */
  private View getVerifyCodeBtnView;

  private View registerButtonView;

  private View leftView;


  @UiThread
  public RegisterPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneEt'", GSEditText.class);
    target.phoneNumBottomLine = Utils.findRequiredView(source, R.id.phone_num_bottom_line, "field 'phoneNumBottomLine'");
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_edit_text, "field 'verifyCodeEt'", GSEditText.class);
    // One lookup serves both the field and the click handler, so its error message names both.
    // castView then requires the view to be a TextView.
    view = Utils.findRequiredView(source, R.id.get_verify_code_btn, "field 'getVerifyCodeBtn' and method 'requestVerificationCode'");
    target.getVerifyCodeBtn = Utils.castView(view, R.id.get_verify_code_btn, "field 'getVerifyCodeBtn'", TextView.class);
    getVerifyCodeBtnView = view;
    // The debouncing listener swallows taps that arrive before its previous click has been
    // released. A fast double tap therefore asks for only one code.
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
    view = Utils.findRequiredView(source, R.id.bottom_button, "field 'registerButton' and method 'registerClick'");
    target.registerButton = Utils.castView(view, R.id.bottom_button, "field 'registerButton'", TextView.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClick();
      }
    });
    // left_view has a click handler but no field on the activity, so leftView is the only
    // reference to it.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneEt = null;
    target.phoneNumBottomLine = null;
    target.verifyCodeEt = null;
    target.getVerifyCodeBtn = null;
    target.verifyCodeBottomLine = null;
    target.passwordEt = null;
    target.passwordType = null;
    target.passwordBottomLine = null;
    target.registerButton = null;

    // Each listener is removed before its view reference is dropped. After that, the views no
    // longer hold listeners that reach the activity through target.
    getVerifyCodeBtnView.setOnClickListener(null);
    getVerifyCodeBtnView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    leftView.setOnClickListener(null);
    leftView = null;

    this.target = null;
  }
}
