/*
 * Connects ProfileActivity's annotated fields to the inflated layout and sends clicks on the save
 * view to its onRViewClicked. The constructor resolves ten fields and one click target. It keeps
 * the save view only so unbind can remove its listener. unbind nulls everything it set and throws
 * if it runs a second time.
 */
package com.pelnerex.smartword.activity.user.editprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.edittext.GSEditText;

public class ProfileActivity_ViewBinding<T extends ProfileActivity> implements Unbinder {
  protected T target;

  private View view2131297016;

  @UiThread
  public ProfileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws IllegalStateException naming the quoted field, so
    // layout changes surface when the activity binds.
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", GSEditText.class);
    // Bound without a type argument, so these bottom lines stay plain View and any widget type is
    // accepted.
    target.userNameBottomLine = Utils.findRequiredView(source, R.id.user_name_bottom_line, "field 'userNameBottomLine'");
    target.male = Utils.findRequiredViewAsType(source, R.id.male, "field 'male'", RadioButton.class);
    target.female = Utils.findRequiredViewAsType(source, R.id.female, "field 'female'", RadioButton.class);
    target.sexBottomLine = Utils.findRequiredView(source, R.id.sex_bottom_line, "field 'sexBottomLine'");
    target.gradeTv = Utils.findRequiredViewAsType(source, R.id.grade, "field 'gradeTv'", TextView.class);
    target.gradleBottomLine = Utils.findRequiredView(source, R.id.gradle_bottom_line, "field 'gradleBottomLine'");
    target.schoolView = Utils.findRequiredViewAsType(source, R.id.school, "field 'schoolView'", GSEditText.class);
    target.schoolBottomLine = Utils.findRequiredView(source, R.id.school_bottom_line, "field 'schoolBottomLine'");
    target.sexRadioGroup = Utils.findRequiredViewAsType(source, R.id.sex_radio_group, "field 'sexRadioGroup'", RadioGroup.class);
    // save has no field in the activity; this reference exists only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.save, "method 'onRViewClicked'");
    view2131297016 = view;
    // Ignores further clicks until the main thread has handled the accepted one, then forwards to
    // onRViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userNameView = null;
    target.userNameBottomLine = null;
    target.male = null;
    target.female = null;
    target.sexBottomLine = null;
    target.gradeTv = null;
    target.gradleBottomLine = null;
    target.schoolView = null;
    target.schoolBottomLine = null;
    target.sexRadioGroup = null;

    // The listener is removed before the reference is dropped, so the save view stops calling into
    // the activity.
    view2131297016.setOnClickListener(null);
    view2131297016 = null;

    this.target = null;
  }
}
