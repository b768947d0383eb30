/*
 * Connects a HomeCourseProgressFragment to its layout. The constructor finds each required view
 * under the source view, casts it to the field's type and stores it in the target, then routes
 * clicks on the switch_course button to switchCourse. Unbind reverses all of this and must be
 * called at most once.
 */
package com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.homecourseprogressfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.homefragment.widget.CyLindeView;

public class HomeCourseProgressFragment_ViewBinding<T extends HomeCourseProgressFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the switch_course button so that unbind can detach its click listener.
   */
  private View view2131297168;

  @UiThread
  public HomeCourseProgressFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is absent or of the wrong type.
    // The layout must therefore supply all eight views and the button.
    target.courseNameView = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseNameView'", TextView.class);
    target.studiedWordsView = Utils.findRequiredViewAsType(source, R.id.studied_words, "field 'studiedWordsView'", TextView.class);
    target.studyDurationView = Utils.findRequiredViewAsType(source, R.id.studied_duration, "field 'studyDurationView'", TextView.class);
    target.fimilarView = Utils.findRequiredViewAsType(source, R.id.fimilar_num, "field 'fimilarView'", TextView.class);
    target.toFimilarView = Utils.findRequiredViewAsType(source, R.id.to_fimilar_num, "field 'toFimilarView'", TextView.class);
    target.nowReviewView = Utils.findRequiredViewAsType(source, R.id.now_review_num, "field 'nowReviewView'", TextView.class);
    target.unstudyView = Utils.findRequiredViewAsType(source, R.id.unstudy_num, "field 'unstudyView'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", CyLindeView.class);
    view = Utils.findRequiredView(source, R.id.switch_course, "method 'switchCourse'");
    view2131297168 = view;
    // The debouncing listener drops clicks that follow too closely, so one tap opens the course
    // chooser only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.switchCourse();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks an earlier unbind, so a second call throws instead of touching null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseNameView = null;
    target.studiedWordsView = null;
    target.studyDurationView = null;
    target.fimilarView = null;
    target.toFimilarView = null;
    target.nowReviewView = null;
    target.unstudyView = null;
    target.lineChart = null;

    view2131297168.setOnClickListener(null);
    view2131297168 = null;

    this.target = null;
  }
}
