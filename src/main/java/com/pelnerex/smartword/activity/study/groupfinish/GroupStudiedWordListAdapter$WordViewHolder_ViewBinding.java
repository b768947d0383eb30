/*
 * Binds a word row's views into GroupStudiedWordListAdapter.WordViewHolder from the inflated
 * source view and clears them on unbind, with the same once-only unbind rule as the header
 * binding.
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
import com.pelnerex.smartword.widget.EnglishTextView;

public class GroupStudiedWordListAdapter$WordViewHolder_ViewBinding<T extends GroupStudiedWordListAdapter.WordViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GroupStudiedWordListAdapter$WordViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The view under english_tv must be an EnglishTextView; a plain TextView there would fail the
    // typed lookup with an exception naming englishTv.
    target.englishTv = Utils.findRequiredViewAsType(source, R.id.english_tv, "field 'englishTv'", EnglishTextView.class);
    target.chineseTv = Utils.findRequiredViewAsType(source, R.id.chinese_tv, "field 'chineseTv'", TextView.class);
    target.mainItem = Utils.findRequiredViewAsType(source, R.id.main_item, "field 'mainItem'", LinearLayout.class);
    target.wordSimilarType = Utils.findRequiredViewAsType(source, R.id.word_similar_type_tv, "field 'wordSimilarType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.englishTv = null;
    target.chineseTv = null;
    target.mainItem = null;
    target.wordSimilarType = null;

    // Dropping the target reference is what makes a repeated unbind throw.
    this.target = null;
  }
}
