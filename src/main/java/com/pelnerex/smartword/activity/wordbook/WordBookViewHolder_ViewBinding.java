/*
 * Wires a WordBookViewHolder's five view fields by looking each one up by ID in the row view;
 * unbind clears them again.
 */
package com.pelnerex.smartword.activity.wordbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.EnglishTextView;
import com.pelnerex.smartword.widget.wordcountdown.CircleProgressView;

public class WordBookViewHolder_ViewBinding<T extends WordBookViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WordBookViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of another type, with a message
    // naming the field.
    target.englishTv = Utils.findRequiredViewAsType(source, R.id.english_tv, "field 'englishTv'", EnglishTextView.class);
    target.chineseTv = Utils.findRequiredViewAsType(source, R.id.chinese_tv, "field 'chineseTv'", TextView.class);
    target.mainItem = Utils.findRequiredViewAsType(source, R.id.main_item, "field 'mainItem'", LinearLayout.class);
    target.hintTv = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.phone.R.id.hint_tv, "field 'hintTv'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.englishTv = null;
    target.chineseTv = null;
    target.mainItem = null;
    target.hintTv = null;
    target.progressView = null;

    // Dropping the target both releases the holder and marks this binding as cleared.
    this.target = null;
  }
}
