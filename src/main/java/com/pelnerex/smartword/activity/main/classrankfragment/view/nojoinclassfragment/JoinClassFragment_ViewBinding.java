/*
 * Looks up the class_pwd EditText under the given root and stores it in classPwdView, failing at
 * once if it is absent or of another type. unbind nulls the field and the stored target. A second
 * unbind throws IllegalStateException.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.nojoinclassfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

/**
 * ButterKnife binding for JoinClassFragment: fills classPwdView from the no-class panel.
 */
public class JoinClassFragment_ViewBinding<T extends JoinClassFragment> implements Unbinder {
  protected T target;

  @UiThread
  public JoinClassFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.classPwdView = Utils.findRequiredViewAsType(source, R.id.class_pwd, "field 'classPwdView'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classPwdView = null;

    this.target = null;
  }
}
