/*
 * Looks up the three panel views by id in the source view and stores them in a
 * TopThreeItemViewHolder's fields; unbind nulls them again. The constructor does all the lookups,
 * and unbind may run only once.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.classranklistview.classranklistadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class TopThreeItemViewHolder_ViewBinding<T extends TopThreeItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TopThreeItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws, with the quoted field name in its message, if the source has no
    // view with that id.
    target.championPanel = Utils.findRequiredView(source, R.id.champion_panle, "field 'championPanel'");
    target.secondPanel = Utils.findRequiredView(source, R.id.second_panle, "field 'secondPanel'");
    target.thirdPanel = Utils.findRequiredView(source, R.id.third_panle, "field 'thirdPanel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.championPanel = null;
    target.secondPanel = null;
    target.thirdPanel = null;

    this.target = null;
  }
}
