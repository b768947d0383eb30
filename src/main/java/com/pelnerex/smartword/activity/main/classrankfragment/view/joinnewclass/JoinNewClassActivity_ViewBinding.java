/*
 * Generated ButterKnife binder for JoinNewClassActivity. It fills the activity's two view fields
 * and routes back-button clicks to reBack. unbind clears those references, and it can run only
 * once.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.joinnewclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class JoinNewClassActivity_ViewBinding<T extends JoinNewClassActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back-button view so unbind can remove the click listener it attached.
   */
  private View view2131296346;

  @UiThread
  public JoinNewClassActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.classPwdView = Utils.findRequiredViewAsType(source, R.id.class_pwd, "field 'classPwdView'", EditText.class);
    target.rootView = Utils.findRequiredView(source, R.id.fragment_no_join_class, "field 'rootView'");
    view = Utils.findRequiredView(source, R.id.base_tool_bar_back, "method 'reBack'");
    view2131296346 = view;
    // A DebouncingOnClickListener drops rapid repeat taps, so reBack does not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classPwdView = null;
    target.rootView = null;

    view2131296346.setOnClickListener(null);
    view2131296346 = null;

    this.target = null;
  }
}
