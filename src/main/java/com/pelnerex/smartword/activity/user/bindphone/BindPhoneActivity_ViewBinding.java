/*
 * Connects BindPhoneActivity's view fields and click handlers to a given root view. The
 * constructor looks up each view by ID, casts it where the field has a narrower type, and attaches
 * debouncing click listeners that call requestVerificationCode and bindPhone on the target. unbind
 * reverses this by clearing the target's fields and both listeners, and it works only once.
 */
package com.pelnerex.smartword.activity.user.bindphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.edittext.GSEditText;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener after the target's field has been cleared.
   */
  private View getVerifyCodeBtnView;

  private View updateButtonView;

  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    // The target's fields are package-private, which lets this class in the same package assign
    // them.
    this.target = target;

    View view;
    // Required lookups fail when the layout lacks the ID; the description string names the field
    // in that error.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneEt'", GSEditText.class);
    target.phoneNumBottomLine = Utils.findRequiredView(source, R.id.phone_num_bottom_line, "field 'phoneNumBottomLine'");
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_edit_text, "field 'verifyCodeEt'", GSEditText.class);
    view = Utils.findRequiredView(source, R.id.get_verify_code_btn, "field 'getVerifyCodeBtn' and method 'requestVerificationCode'");
    target.getVerifyCodeBtn = Utils.castView(view, R.id.get_verify_code_btn, "field 'getVerifyCodeBtn'", TextView.class);
    getVerifyCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.requestVerificationCode();
      }
    });
    target.verifyCodeBottomLine = Utils.findRequiredView(source, R.id.verify_code_bottom_line, "field 'verifyCodeBottomLine'");
    view = Utils.findRequiredView(source, R.id.update_button, "field 'updateButton' and method 'bindPhone'");
    target.updateButton = Utils.castView(view, R.id.update_button, "field 'updateButton'", TextView.class);
    updateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bindPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneEt = null;
    target.phoneNumBottomLine = null;
    target.verifyCodeEt = null;
    target.getVerifyCodeBtn = null;
    target.verifyCodeBottomLine = null;
    target.updateButton = null;

    getVerifyCodeBtnView.setOnClickListener(null);
    getVerifyCodeBtnView = null;
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;

    this.target = null;
  }
}
