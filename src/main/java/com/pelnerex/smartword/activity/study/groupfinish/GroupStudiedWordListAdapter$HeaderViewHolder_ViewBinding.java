/*
 * Binds the header row's views for GroupStudiedWordListAdapter.HeaderViewHolder. It looks up each
 * required view ID in the inflated source view and stores the result in the holder's fields.
 * unbind clears those same fields and can run only once per binding.
 */
package com.pelnerex.smartword.activity.study.groupfinish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.kyleduo.switchbutton.SwitchButton;

public class GroupStudiedWordListAdapter$HeaderViewHolder_ViewBinding<T extends GroupStudiedWordListAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GroupStudiedWordListAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is absent, and the typed lookups
    // also throw if the view has another type. switchBtnContainer is fetched as a plain View, so
    // any view type is accepted there.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.studyDurTv = Utils.findRequiredViewAsType(source, R.id.study_dur_tv, "field 'studyDurTv'", TextView.class);
    target.stateModeSwitchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'stateModeSwitchBtn'", SwitchButton.class);
    target.switchBtnContainer = Utils.findRequiredView(source, R.id.switch_container, "field 'switchBtnContainer'");
    target.scoreTips = Utils.findRequiredViewAsType(source, R.id.score_tips, "field 'scoreTips'", TextView.class);
    target.noScoreTips = Utils.findRequiredViewAsType(source, R.id.no_score_tips, "field 'noScoreTips'", TextView.class);
    target.scoreTipsContainer = Utils.findRequiredViewAsType(source, R.id.score_tips_container, "field 'scoreTipsContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.studyDurTv = null;
    target.stateModeSwitchBtn = null;
    target.switchBtnContainer = null;
    target.scoreTips = null;
    target.noScoreTips = null;
    target.scoreTipsContainer = null;

    this.target = null;
  }
}
