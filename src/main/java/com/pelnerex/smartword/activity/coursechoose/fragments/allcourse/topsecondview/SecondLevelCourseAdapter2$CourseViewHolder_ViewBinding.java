/*
 * Binds a CourseViewHolder to the views of one child row: four required views are looked up by id
 * in the constructor, and unbind clears them and drops the holder reference.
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

public class SecondLevelCourseAdapter2$CourseViewHolder_ViewBinding<T extends SecondLevelCourseAdapter2.CourseViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SecondLevelCourseAdapter2$CourseViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Unlike the group row, the status here is an ImageView under course_status, so a row holding
    // only the group's status id does not satisfy this binding.
    target.statusView = Utils.findRequiredViewAsType(source, R.id.course_status, "field 'statusView'", ImageView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.bottomSplitView = Utils.findRequiredView(source, R.id.bottom_split_view, "field 'bottomSplitView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.statusView = null;
    target.itemLayout = null;
    target.bottomSplitView = null;

    // Clearing target last makes any later unbind throw instead of touching a released holder.
    this.target = null;
  }
}
