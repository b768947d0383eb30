/*
 * Binds GroupFinishActivity's view fields to the views found by id in a source view, and clears
 * them again on unbind. The constructor fills every field; unbind nulls them and drops the target,
 * so a second call fails.
 */
package com.pelnerex.smartword.activity.study.groupfinish;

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

public class GroupFinishActivity_ViewBinding<T extends GroupFinishActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GroupFinishActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails if the id is missing or the view is
    // not of the stated class, naming the field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerV, "field 'recyclerView'", ShadowRecyclerView.class);
    target.backBt = Utils.findRequiredViewAsType(source, R.id.back_bt, "field 'backBt'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.my_tool_bar, "field 'toolBar'", LinearLayout.class);
    target.nextGroupLabel = Utils.findRequiredViewAsType(source, R.id.next_group_label, "field 'nextGroupLabel'", TextView.class);
    target.nextGroupBtn = Utils.findRequiredViewAsType(source, R.id.next_group_btn, "field 'nextGroupBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.backBt = null;
    target.titleTv = null;
    target.toolBar = null;
    target.nextGroupLabel = null;
    target.nextGroupBtn = null;

    this.target = null;
  }
}
