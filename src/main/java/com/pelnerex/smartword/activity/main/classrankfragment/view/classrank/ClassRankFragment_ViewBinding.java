/*
 * Connects a ClassRankFragment to its layout. The constructor looks up each required view by id in
 * source, casting it where a specific type is needed, and stores it in the target's fields. It
 * also attaches debouncing click listeners that call timeFilter and joinNewClass. unbind reverses
 * all of this by clearing the target's fields and both listeners; a second call throws
 * IllegalStateException because target is already null.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankconditionview.SortClassRankRadioGroup;

public class ClassRankFragment_ViewBinding<T extends ClassRankFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the time-filter listener; the same view is also stored as the
   * target's timeFilterView field.
   */
  private View timeFilterPanelView;

  /**
   * The join-class view has no field on the target, so this reference is the only one unbind can
   * use to remove its listener.
   */
  private View joinClassView;

  @UiThread
  public ClassRankFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.sortRankRadioGroup = Utils.findRequiredViewAsType(source, R.id.class_rank_radio_group, "field 'sortRankRadioGroup'", SortClassRankRadioGroup.class);
    target.personalRankPanel = Utils.findRequiredView(source, R.id.personal_rank_panel, "field 'personalRankPanel'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mottoPanel = Utils.findRequiredView(source, R.id.motto_panel, "field 'mottoPanel'");
    target.scarfView = Utils.findRequiredViewAsType(source, R.id.scarf_view, "field 'scarfView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.time_filter_panel, "field 'timeFilterView' and method 'timeFilter'");
    target.timeFilterView = view;
    timeFilterPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.join_class, "method 'joinNewClass'");
    joinClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinNewClass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sortRankRadioGroup = null;
    target.personalRankPanel = null;
    target.recyclerView = null;
    target.mottoPanel = null;
    target.scarfView = null;
    target.timeFilterView = null;

    // The listeners are removed so these views no longer call into the released target.
    timeFilterPanelView.setOnClickListener(null);
    timeFilterPanelView = null;
    joinClassView.setOnClickListener(null);
    joinClassView = null;

    this.target = null;
  }
}
