/*
 * Binds the password screen's two input fields and its confirm button into the activity, and makes
 * a debounced click on confirm call modifyPwd. unbind clears those fields and the listener and may
 * run only once, since a second call throws IllegalStateException.
 */
package com.pelnerex.smartword.activity.user.modifypwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class ModifyPwdActivity_ViewBinding<T extends ModifyPwdActivity> implements Unbinder {
  protected T target;

  private View confirmView;

  @UiThread
  public ModifyPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.oldPwdView = Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'oldPwdView'", EditText.class);
    target.newPwdView = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'newPwdView'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'modifyPwd'");
    target.confirmButton = Utils.castView(view, R.id.confirm, "field 'confirmButton'", TextView.class);
    // Holds the same view as confirmButton, so the listener can still be detached after the
    // target's fields are cleared.
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the guard above.
    this.target = null;

    target.oldPwdView = null;
    target.newPwdView = null;
    target.confirmButton = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
