/*
 * Holds the ButterKnife view injection for UnitProgressCircleFragment. Its constructor, reached
 * through ButterKnife.bind, finds the count text, button and ring in the source view and assigns
 * them to the target's fields. It fails if any id is absent or holds another view type.
 */
package com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.progresscirclefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.homefragment.widget.UnitProgressView;

public class UnitProgressCircleFragment_ViewBinding<T extends UnitProgressCircleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UnitProgressCircleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.studyNumView = Utils.findRequiredViewAsType(source, R.id.study_percent, "field 'studyNumView'", TextView.class);
    target.circleButton = Utils.findRequiredViewAsType(source, R.id.circle_progress_button, "field 'circleButton'", TextView.class);
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.unit_progress_view, "field 'circleProgressView'", UnitProgressView.class);
  }

  /**
   * Clears the three injected fields and drops the target; a second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.studyNumView = null;
    target.circleButton = null;
    target.circleProgressView = null;

    this.target = null;
  }
}
