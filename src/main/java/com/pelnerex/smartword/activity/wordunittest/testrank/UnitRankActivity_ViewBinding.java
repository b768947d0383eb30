/*
 * ButterKnife binding for UnitRankActivity. The constructor finds the five annotated views under
 * the source view and stores them in the activity's fields, throwing if an id is missing or the
 * view has the wrong type. unbind nulls those fields and the stored target, so a second call
 * throws; no click listeners are bound here.
 */
package com.pelnerex.smartword.activity.wordunittest.testrank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class UnitRankActivity_ViewBinding<T extends UnitRankActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UnitRankActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.personalRankPanel = Utils.findRequiredView(source, R.id.personal_rank_panel, "field 'personalRankPanel'");
    target.mottoPanel = Utils.findRequiredView(source, R.id.motto_panel, "field 'mottoPanel'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_class_rank, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.scarfView = Utils.findRequiredViewAsType(source, R.id.scarf_view, "field 'scarfView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.personalRankPanel = null;
    target.mottoPanel = null;
    target.refreshLayout = null;
    target.scarfView = null;

    this.target = null;
  }
}
