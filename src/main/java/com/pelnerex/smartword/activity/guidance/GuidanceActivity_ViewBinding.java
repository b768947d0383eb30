/*
 * ButterKnife binding that sets the activity's pager and indicator container from the inflated
 * view tree and clears them again on unbind. Construction throws if either id is missing or has
 * the wrong type.
 */
package com.pelnerex.smartword.activity.guidance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class GuidanceActivity_ViewBinding<T extends GuidanceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuidanceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.guidence_view_pager, "field 'mViewPager'", ViewPager.class);
    target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicatorContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.indicatorContainer = null;

    this.target = null;
  }
}
