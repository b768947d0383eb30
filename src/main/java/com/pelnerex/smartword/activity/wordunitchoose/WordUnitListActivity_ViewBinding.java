/*
 * Binds the unit list's RecyclerView and SwipeRefreshLayout into the activity's fields. unbind
 * clears them and then target, after which another unbind throws.
 */
package com.pelnerex.smartword.activity.wordunitchoose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class WordUnitListActivity_ViewBinding<T extends WordUnitListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WordUnitListActivity_ViewBinding(T target) {
    // The one-argument form searches the window's decor view, so it only finds the views once the
    // activity's content layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordUnitListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The id looked up is word_section_rv, not one named after the field. That id is the one the
    // layout must contain.
    target.wordUnitRv = Utils.findRequiredViewAsType(source, R.id.word_section_rv, "field 'wordUnitRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wordUnitRv = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
