/*
 * Binds the three required views of the watch-to-choose layout onto the fragment's fields. A
 * missing id or a wrong view type throws in the constructor. unbind sets those fields to null and
 * clears the target, so the fragment must not use them after onDestroyView. A second unbind throws
 * IllegalStateException.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.origin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.chooseoption.ChooseOptionView;
import com.pelnerex.smartword.widget.relayouttextview.RelayoutTextView;

public class WatchToChooseEnglishFragment_ViewBinding<T extends WatchToChooseEnglishFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WatchToChooseEnglishFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.wordView = Utils.findRequiredViewAsType(source, R.id.word_view, "field 'wordView'", RelayoutTextView.class);
    target.unKnowLayout = Utils.findRequiredViewAsType(source, R.id.unknow_layout, "field 'unKnowLayout'", LinearLayout.class);
    target.chooseOptionView = Utils.findRequiredViewAsType(source, R.id.choose_option_view, "field 'chooseOptionView'", ChooseOptionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wordView = null;
    target.unKnowLayout = null;
    target.chooseOptionView = null;

    this.target = null;
  }
}
