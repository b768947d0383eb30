/*
 * Binds the option ImageView and word TextView of a WordOptionAdapter row into its view holder.
 * unbind() nulls those fields and the stored target, and any later unbind() throws.
 */
package com.pelnerex.smartword.activity.vocabularytest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class WordOptionAdapter$OptionViewHolder_ViewBinding<T extends WordOptionAdapter.OptionViewHolder> implements
    Unbinder {
  protected T target;

  @UiThread
  public WordOptionAdapter$OptionViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the row layout or the found view is
    // not an ImageView, so a layout change surfaces here at bind time.
    target.option = Utils.findRequiredViewAsType(source, R.id.option, "field 'option'", ImageView.class);
    target.word = Utils.findRequiredViewAsType(source, R.id.word, "field 'word'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is nulled at the end, so this check turns a repeated unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.option = null;
    target.word = null;

    this.target = null;
  }
}
