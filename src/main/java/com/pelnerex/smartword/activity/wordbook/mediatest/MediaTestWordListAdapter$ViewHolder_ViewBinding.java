/*
 * Connects the five views of one MediaTestWordListAdapter row to the ViewHolder's fields when the
 * holder is created, and nulls them in unbind(). Each lookup is required, so a row layout that
 * lacks one of these ids fails when the holder is built rather than at first use.
 */
package com.pelnerex.smartword.activity.wordbook.mediatest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.EnglishTextView;

public class MediaTestWordListAdapter$ViewHolder_ViewBinding<T extends MediaTestWordListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MediaTestWordListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.englishTv = Utils.findRequiredViewAsType(source, R.id.english_tv, "field 'englishTv'", EnglishTextView.class);
    target.chineseTv = Utils.findRequiredViewAsType(source, R.id.chinese_tv, "field 'chineseTv'", TextView.class);
    target.audioErrorTv = Utils.findRequiredViewAsType(source, R.id.audio_error_tv, "field 'audioErrorTv'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_item, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end of a successful unbind(), a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.numTv = null;
    target.englishTv = null;
    target.chineseTv = null;
    target.audioErrorTv = null;
    target.mainLayout = null;

    this.target = null;
  }
}
