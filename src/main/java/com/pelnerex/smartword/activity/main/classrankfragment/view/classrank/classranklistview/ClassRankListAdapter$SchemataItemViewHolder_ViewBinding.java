/*
 * Fills the header row holder's condition and duration TextViews by id and clears them in unbind;
 * a second unbind throws IllegalStateException because target is already null. The adapter writes
 * the sort-dependent column labels into these two fields.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.classranklistview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class ClassRankListAdapter$SchemataItemViewHolder_ViewBinding<T extends ClassRankListAdapter.SchemataItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassRankListAdapter$SchemataItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both ids are required, so the header layout must contain them.
    target.conditionView = Utils.findRequiredViewAsType(source, R.id.condition, "field 'conditionView'", TextView.class);
    target.durationView = Utils.findRequiredViewAsType(source, R.id.duration, "field 'durationView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.conditionView = null;
    target.durationView = null;

    this.target = null;
  }
}
