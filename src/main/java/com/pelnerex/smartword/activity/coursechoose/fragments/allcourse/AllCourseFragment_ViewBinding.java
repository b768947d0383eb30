/*
 * Fills the fragment's three view fields from the inflated root and clears them again;
 * AllCourseFragment gets this object through ButterKnife.bind and calls unbind from onDestroyView.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.allcourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class AllCourseFragment_ViewBinding<T extends AllCourseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AllCourseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error message.
    target.topLevelCatoegyView = Utils.findRequiredViewAsType(source, R.id.top_level_category_view, "field 'topLevelCatoegyView'", RecyclerView.class);
    target.secondLevelCategoryView = Utils.findRequiredViewAsType(source, R.id.second_level_category_view, "field 'secondLevelCategoryView'", ExpandableListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topLevelCatoegyView = null;
    target.secondLevelCategoryView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
