/*
 * Assigns UpdateDialog's seven annotated view fields from a root view and clears them again on
 * unbind. ButterKnife.bind(this, bodyView) in UpdateDialog reaches this class through its name.
 * Each findRequiredViewAsType call throws if the id is missing or the view has a different type,
 * so the layout must contain all seven views.
 */
package com.pelnerex.smartword.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.core.widget.ArcProgressBar;
import com.pelnerex.smartword.R;

public class UpdateDialog_ViewBinding<T extends UpdateDialog> implements Unbinder {
  protected T target;

  @UiThread
  public UpdateDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.progressTitle = Utils.findRequiredViewAsType(source, R.id.progress_title, "field 'progressTitle'", TextView.class);
    target.arcProgressBar = Utils.findRequiredViewAsType(source, R.id.arc_progress_bar, "field 'arcProgressBar'", ArcProgressBar.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", FrameLayout.class);
    target.retryTv = Utils.findRequiredViewAsType(source, R.id.retry_tv, "field 'retryTv'", TextView.class);
    // The know_tv view is bound to the cancelTv field.
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.know_tv, "field 'cancelTv'", TextView.class);
    target.retryView = Utils.findRequiredViewAsType(source, R.id.retry_view, "field 'retryView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target has already been cleared. The fields are nulled before
    // target is, so the dialog stops holding the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressTitle = null;
    target.arcProgressBar = null;
    target.progressText = null;
    target.progressView = null;
    target.retryTv = null;
    target.cancelTv = null;
    target.retryView = null;

    this.target = null;
  }
}
