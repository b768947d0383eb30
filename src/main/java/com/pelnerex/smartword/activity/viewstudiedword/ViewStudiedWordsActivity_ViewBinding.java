/*
 * Generated view binding: the constructor finds the shadow_list view in the source view and
 * assigns it to the activity's field, and unbind clears it again.
 */
package com.pelnerex.smartword.activity.viewstudiedword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.shadowrecyclerview.ShadowRecyclerView;

public class ViewStudiedWordsActivity_ViewBinding<T extends ViewStudiedWordsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ViewStudiedWordsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.shadowList = Utils.findRequiredViewAsType(source, R.id.shadow_list, "field 'shadowList'", ShadowRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shadowList = null;

    this.target = null;
  }
}
