/*
 * Binds VoiceCodeDialog's bottomBtn and contentView from a source view and clears them on unbind.
 */
package com.pelnerex.smartword.activity.user.captcha;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class VoiceCodeDialog_ViewBinding<T extends VoiceCodeDialog> implements Unbinder {
  protected T target;

  @UiThread
  public VoiceCodeDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id and casts it to TextView. The field description
    // string goes into its error message when the view is missing.
    target.bottomBtn = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'bottomBtn'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottomBtn = null;
    target.contentView = null;

    this.target = null;
  }
}
