/*
 * Looks up the refresh_layout SwipeRefreshLayout under the given root and stores it in
 * refreshLayout, failing at once if it is absent or of another type. unbind nulls the field and
 * the target. A second unbind throws IllegalStateException.
 */
package com.pelnerex.smartword.activity.main.homefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

/**
 * ButterKnife binding for HomeFragment: fills refreshLayout from the fragment's root view.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;

    this.target = null;
  }
}
