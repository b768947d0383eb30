/*
 * Connects the activity's annotated view fields to views in the inflated layout, looking each one
 * up by id and checking its type. The constructor fills every field, throwing if a required view
 * is missing or has the wrong type, and unbind sets them back to null.
 */
package com.pelnerex.smartword.activity.study.unitfinish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.shadowrecyclerview.ShadowRecyclerView;

/**
 * Keeps the target only until unbind, so the activity is no longer held after its views are
 * released.
 */
public class UnitFinishActivity_ViewBinding<T extends UnitFinishActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UnitFinishActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerV, "field 'recyclerView'", ShadowRecyclerView.class);
    target.backBt = Utils.findRequiredViewAsType(source, R.id.back_bt, "field 'backBt'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.my_tool_bar, "field 'toolBar'", LinearLayout.class);
    target.nextGroupLabel = Utils.findRequiredViewAsType(source, R.id.next_group_label, "field 'nextGroupLabel'", TextView.class);
    target.nextGroupBtn = Utils.findRequiredViewAsType(source, R.id.next_group_btn, "field 'nextGroupBtn'", LinearLayout.class);
    // Plain View lookup without a cast, since clickStudyContainer is declared as View.
    target.clickStudyContainer = Utils.findRequiredView(source, R.id.click_study_container, "field 'clickStudyContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.backBt = null;
    target.titleTv = null;
    target.toolBar = null;
    target.nextGroupLabel = null;
    target.nextGroupBtn = null;
    target.clickStudyContainer = null;

    // Clearing the target is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
