/*
 * Looks up two required views in the inflated layout and stores them in the activity's
 * singleWrongView and doubleWrongView fields. unbind() clears both fields and the target
 * reference, so each binding can be unbound only once.
 */
package com.pelnerex.smartword.activity.viewwrongwords;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class ViewWrongWordActivity_ViewBinding<T extends ViewWrongWordActivity> implements
    Unbinder {
  protected T target;

  @UiThread
  public ViewWrongWordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.singleWrongView = Utils.findRequiredView(source, R.id.single_wrong_style, "field 'singleWrongView'");
    target.doubleWrongView = Utils.findRequiredView(source, R.id.double_wrong_style, "field 'doubleWrongView'");
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws, so a double unbind fails loudly
    // instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.singleWrongView = null;
    target.doubleWrongView = null;

    this.target = null;
  }
}
