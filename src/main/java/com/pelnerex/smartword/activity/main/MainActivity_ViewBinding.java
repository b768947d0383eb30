/*
 * Binds MainActivity's pager and four bottom tab views from a source view and sends clicks on each
 * tab to onBottomTabsClicked. The constructor assigns the target's fields and keeps its own
 * reference to each tab. unbind uses these to remove the listeners and clear both sides, and it
 * can succeed only once.
 */
package com.pelnerex.smartword.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.ScrollableViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Each tab view is kept here so unbind can detach its listener after the target's fields are
   * cleared.
   */
  private View homeTab;

  private View mineTab;

  private View classRankTab;

  private View readingTab;

  /**
   * findRequiredView throws when an id is missing from the layout and puts the description string
   * in its message. DebouncingOnClickListener drops repeated clicks that fire in quick succession.
   */
  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.containerViewpager = Utils.findRequiredViewAsType(source, R.id.activity_main_home_container_vp, "field 'containerViewpager'", ScrollableViewPager.class);
    view = Utils.findRequiredView(source, R.id.bottom_tab_home, "field 'tabHome' and method 'onBottomTabsClicked'");
    target.tabHome = view;
    homeTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBottomTabsClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_tab_mine, "field 'tabMine' and method 'onBottomTabsClicked'");
    target.tabMine = view;
    mineTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBottomTabsClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_tab_class_rank, "field 'tabClassRank' and method 'onBottomTabsClicked'");
    target.tabClassRank = view;
    classRankTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBottomTabsClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_tab_reading, "field 'tabReadingView' and method 'onBottomTabsClicked'");
    target.tabReadingView = view;
    readingTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBottomTabsClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.containerViewpager = null;
    target.tabHome = null;
    target.tabMine = null;
    target.tabClassRank = null;
    target.tabReadingView = null;

    // Removing the listeners drops their hold on target, since each one captures it.
    homeTab.setOnClickListener(null);
    homeTab = null;
    mineTab.setOnClickListener(null);
    mineTab = null;
    classRankTab.setOnClickListener(null);
    classRankTab = null;
    readingTab.setOnClickListener(null);
    readingTab = null;

    // Clearing target last makes any later unbind fail at the check above.
    this.target = null;
  }
}
