/*
 * Looks up the recycler_view and log_indicator views in a LogViewerActivity's layout and assigns
 * them to its fields, failing if either is missing; unbind sets both back to null.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.logviewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class LogViewerActivity_ViewBinding<T extends LogViewerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LogViewerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.logIndicator = Utils.findRequiredViewAsType(source, R.id.log_indicator, "field 'logIndicator'", IndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.logIndicator = null;

    this.target = null;
  }
}
