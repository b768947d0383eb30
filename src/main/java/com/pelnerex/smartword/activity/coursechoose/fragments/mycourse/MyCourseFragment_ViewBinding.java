/*
 * Binds MyCourseFragment's RecyclerView and SwipeRefreshLayout fields and routes clicks on the
 * active_new_course view to activeCourse. unbind reverses both steps and allows only one call.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.mycourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class MyCourseFragment_ViewBinding<T extends MyCourseFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the clicked view so unbind can remove its listener after the target's fields are gone.
   */
  private View view2131296296;

  @UiThread
  public MyCourseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.active_new_course, "method 'activeCourse'");
    view2131296296 = view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the
    // previous one has been released, so one tap opens the activation flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activeCourse();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    // Clearing the listener stops the anonymous class from keeping the fragment reachable through
    // the view.
    view2131296296.setOnClickListener(null);
    view2131296296 = null;

    this.target = null;
  }
}
