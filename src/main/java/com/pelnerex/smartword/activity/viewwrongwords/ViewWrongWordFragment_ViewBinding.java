/*
 * Binds the fragment's ShadowRecyclerView from its view into recyclerView. unbind clears that
 * field and then target, so a later unbind throws.
 */
package com.pelnerex.smartword.activity.viewwrongwords;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.shadowrecyclerview.ShadowRecyclerView;

public class ViewWrongWordFragment_ViewBinding<T extends ViewWrongWordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ViewWrongWordFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if recycler_view is absent from source or is not a ShadowRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", ShadowRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
