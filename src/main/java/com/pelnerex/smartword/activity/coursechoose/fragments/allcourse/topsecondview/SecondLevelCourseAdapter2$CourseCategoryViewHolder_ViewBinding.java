/*
 * Wires a CourseCategoryViewHolder to the views inside one group row. The constructor looks up
 * five child views by id and stores them on the holder, and unbind sets those same fields back to
 * null. Each lookup is required, so a row view that lacks any of these ids fails when the binding
 * is built.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.allcourse.topsecondview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class SecondLevelCourseAdapter2$CourseCategoryViewHolder_ViewBinding<T extends SecondLevelCourseAdapter2.CourseCategoryViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SecondLevelCourseAdapter2$CourseCategoryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.isExpendView = Utils.findRequiredViewAsType(source, R.id.is_expand_tag, "field 'isExpendView'", ImageView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    // Bound as a plain View, so no type cast is checked for this id.
    target.bottomSplitView = Utils.findRequiredView(source, R.id.bottom_split_view, "field 'bottomSplitView'");
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.isExpendView = null;
    target.itemLayout = null;
    target.bottomSplitView = null;
    target.statusView = null;

    this.target = null;
  }
}
