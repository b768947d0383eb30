/*
 * Assigns ListenToChooseFragment's three annotated view fields from the inflated layout and,
 * through unbind, sets them back to null and forgets the fragment.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.listenchoosechinese.origin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.chooseoption.ChooseOptionView;

public class ListenToChooseFragment_ViewBinding<T extends ListenToChooseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ListenToChooseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.chooseOptionView = Utils.findRequiredViewAsType(source, R.id.choose_option_view, "field 'chooseOptionView'", ChooseOptionView.class);
    target.listenHornContainer = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.phone.R.id.listen_horn_container, "field 'listenHornContainer'", FrameLayout.class);
    target.listenHornView = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.phone.R.id.listen_horn_view, "field 'listenHornView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws IllegalStateException
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chooseOptionView = null;
    target.listenHornContainer = null;
    target.listenHornView = null;

    this.target = null;
  }
}
