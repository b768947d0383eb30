/*
 * Binds CourseChooseActivity's tablayout and viewpager fields to views found by id, and clears
 * them in unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument one searches any given root. A missing or wrongly typed view throws at bind time. A
 * second unbind throws IllegalStateException, because target is already null.
 */
package com.pelnerex.smartword.activity.coursechoose.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import android.support.design.widget.TabLayout;

public class CourseChooseActivity_ViewBinding<T extends CourseChooseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CourseChooseActivity_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseChooseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tablayout = null;
    target.viewpager = null;

    this.target = null;
  }
}
