/*
 * Connects a SelectWordsAdapter.WordViewHolder to the views inside its item layout. The
 * constructor looks up six views in the source view by resource id, checks each one's type, and
 * stores them in the holder's public fields. unbind clears those fields and drops the holder
 * reference. It may be called once only.
 */
package com.pelnerex.smartword.activity.study.clickstudy.selectfamiliarwords.wordlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.EnglishTextView;

public class SelectWordsAdapter$WordViewHolder_ViewBinding<T extends SelectWordsAdapter.WordViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectWordsAdapter$WordViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.englishTv = Utils.findRequiredViewAsType(source, R.id.english_tv, "field 'englishTv'", EnglishTextView.class);
    target.chineseTv = Utils.findRequiredViewAsType(source, R.id.chinese_tv, "field 'chineseTv'", TextView.class);
    target.mainItem = Utils.findRequiredViewAsType(source, R.id.main_item, "field 'mainItem'", LinearLayout.class);
    target.selectFamiliarBtn = Utils.findRequiredViewAsType(source, R.id.select_familiar_btn, "field 'selectFamiliarBtn'", LinearLayout.class);
    target.familiarIv = Utils.findRequiredViewAsType(source, R.id.familiar_iv, "field 'familiarIv'", ImageView.class);
    target.familiarTv = Utils.findRequiredViewAsType(source, R.id.familiar_tv, "field 'familiarTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.englishTv = null;
    target.chineseTv = null;
    target.mainItem = null;
    target.selectFamiliarBtn = null;
    target.familiarIv = null;
    target.familiarTv = null;

    // Dropping the target last makes later unbind calls fail the null check above.
    this.target = null;
  }
}
