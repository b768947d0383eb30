/*
 * Connects a LogTextAdapter.ViewHolder's logTv and lineNum fields to the log_tv and line_num_tv
 * views inside an item view, and clears them again on unbind.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.logviewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class LogTextAdapter$ViewHolder_ViewBinding<T extends LogTextAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LogTextAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.logTv = Utils.findRequiredViewAsType(source, R.id.log_tv, "field 'logTv'", TextView.class);
    target.lineNum = Utils.findRequiredViewAsType(source, R.id.line_num_tv, "field 'lineNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because target is set to null at the end
    // of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logTv = null;
    target.lineNum = null;

    this.target = null;
  }
}
