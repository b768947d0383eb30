/*
 * Connects the six view fields of LexiconMediaTestActivity to views found in the inflated layout,
 * and clears them again in unbind(). The constructor fills each field through a required lookup,
 * which fails if an id is missing or its view has another type. unbind() nulls every field and
 * then the target itself, so it can run only once.
 */
package com.pelnerex.smartword.activity.wordbook.mediatest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class LexiconMediaTestActivity_ViewBinding<T extends LexiconMediaTestActivity> implements Unbinder {
  /**
   * Holds the activity until unbind() sets it to null.
   */
  protected T target;

  @UiThread
  public LexiconMediaTestActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // input_view is resolved from the phone module's R, while the other ids come from
    // com.pelnerex.smartword.R, matching the activity's annotations.
    target.inputView = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.phone.R.id.input_view, "field 'inputView'", EditText.class);
    target.jumpBtn = Utils.findRequiredViewAsType(source, R.id.jump_btn, "field 'jumpBtn'", TextView.class);
    target.jumpContainer = Utils.findRequiredViewAsType(source, R.id.jump_container, "field 'jumpContainer'", LinearLayout.class);
    target.openAutoRead = Utils.findRequiredViewAsType(source, R.id.open_auto_read, "field 'openAutoRead'", Switch.class);
    target.runningIv = Utils.findRequiredViewAsType(source, R.id.running_iv, "field 'runningIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.inputView = null;
    target.jumpBtn = null;
    target.jumpContainer = null;
    target.openAutoRead = null;
    target.runningIv = null;

    this.target = null;
  }
}
