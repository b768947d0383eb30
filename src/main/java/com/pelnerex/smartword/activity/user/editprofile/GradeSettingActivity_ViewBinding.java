/*
 * Connects GradeSettingActivity's annotated fields to views in an inflated layout and routes
 * clicks on the submit and cancel views to its onRViewClicked. The constructor resolves each id
 * against the source view and writes the result straight into the activity's package-private
 * fields. It also keeps the two clickable views so that unbind can later detach their listeners.
 * unbind clears every field it set and may run only once.
 */
package com.pelnerex.smartword.activity.user.editprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class GradeSettingActivity_ViewBinding<T extends GradeSettingActivity> implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove the submit listener; the field below does the same for cancel.
   */
  private View view2131297157;

  private View view2131296378;

  @UiThread
  public GradeSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing from the layout or the view has another type, so a layout change fails here instead
    // of later.
    target.mRbGrade1 = Utils.findRequiredViewAsType(source, R.id.rb_grade_1, "field 'mRbGrade1'", RadioButton.class);
    target.mRbGrade2 = Utils.findRequiredViewAsType(source, R.id.rb_grade_2, "field 'mRbGrade2'", RadioButton.class);
    target.mRbGrade3 = Utils.findRequiredViewAsType(source, R.id.rb_grade_3, "field 'mRbGrade3'", RadioButton.class);
    target.mRbGrade4 = Utils.findRequiredViewAsType(source, R.id.rb_grade_4, "field 'mRbGrade4'", RadioButton.class);
    target.mRbGrade5 = Utils.findRequiredViewAsType(source, R.id.rb_grade_5, "field 'mRbGrade5'", RadioButton.class);
    target.mRbGrade6 = Utils.findRequiredViewAsType(source, R.id.rb_grade_6, "field 'mRbGrade6'", RadioButton.class);
    target.mRbJunior1 = Utils.findRequiredViewAsType(source, R.id.rb_junior_1, "field 'mRbJunior1'", RadioButton.class);
    target.mRbJunior2 = Utils.findRequiredViewAsType(source, R.id.rb_junior_2, "field 'mRbJunior2'", RadioButton.class);
    target.mRbJunior3 = Utils.findRequiredViewAsType(source, R.id.rb_junior_3, "field 'mRbJunior3'", RadioButton.class);
    target.mRbJunior4 = Utils.findRequiredViewAsType(source, R.id.rb_junior_4, "field 'mRbJunior4'", RadioButton.class);
    target.mRbGradeHigh1 = Utils.findRequiredViewAsType(source, R.id.rb_high_grade_1, "field 'mRbGradeHigh1'", RadioButton.class);
    target.mRbGradeHigh2 = Utils.findRequiredViewAsType(source, R.id.rb_high_grade_2, "field 'mRbGradeHigh2'", RadioButton.class);
    target.mRbGradeHigh3 = Utils.findRequiredViewAsType(source, R.id.rb_high_grade_3, "field 'mRbGradeHigh3'", RadioButton.class);
    // One lookup serves both as the field value and as the click source, which is why the
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.submit_view, "field 'submitView' and method 'onRViewClicked'");
    target.submitView = Utils.castView(view, R.id.submit_view, "field 'submitView'", TextView.class);
    view2131297157 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the one
    // it accepted, then forwards to onRViewClicked, which tells submit and cancel apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_view, "field 'cancelView' and method 'onRViewClicked'");
    target.cancelView = Utils.castView(view, R.id.cancel_view, "field 'cancelView'", TextView.class);
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRViewClicked(p0);
      }
    });
    // setContentViewWidth reads this panel's layout params, so it must be bound as a LinearLayout
    // here.
    target.gradlePanel = Utils.findRequiredViewAsType(source, R.id.grade_panel, "field 'gradlePanel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRbGrade1 = null;
    target.mRbGrade2 = null;
    target.mRbGrade3 = null;
    target.mRbGrade4 = null;
    target.mRbGrade5 = null;
    target.mRbGrade6 = null;
    target.mRbJunior1 = null;
    target.mRbJunior2 = null;
    target.mRbJunior3 = null;
    target.mRbJunior4 = null;
    target.mRbGradeHigh1 = null;
    target.mRbGradeHigh2 = null;
    target.mRbGradeHigh3 = null;
    target.submitView = null;
    target.cancelView = null;
    target.gradlePanel = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    view2131297157.setOnClickListener(null);
    view2131297157 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;

    this.target = null;
  }
}
