/*
 * Attaches the views of a WatchChooseChineseFragment. The constructor finds five required views by
 * id, casts each to its field's type and stores it on the target, and unbind nulls those fields
 * again. No listeners are set here; the fragment wires its own clicks. A missing or mistyped view
 * throws IllegalStateException during construction.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.origin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.chooseoption.ChooseOptionView;
import com.pelnerex.smartword.widget.relayouttextview.RelayoutTextView;

public class WatchChooseChineseFragment_ViewBinding<T extends WatchChooseChineseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WatchChooseChineseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.wordView = Utils.findRequiredViewAsType(source, R.id.word_view, "field 'wordView'", RelayoutTextView.class);
    target.unKnowLayout = Utils.findRequiredViewAsType(source, R.id.unknow_layout, "field 'unKnowLayout'", LinearLayout.class);
    target.chooseOptionView = Utils.findRequiredViewAsType(source, R.id.choose_option_view, "field 'chooseOptionView'", ChooseOptionView.class);
    // The two horn ids come from the phone module's R class rather than the app's R.
    target.hornView = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.phone.R.id.horn_view, "field 'hornView'", ImageView.class);
    target.hornContainer = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.phone.R.id.right_top_horn_container, "field 'hornContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wordView = null;
    target.unKnowLayout = null;
    target.chooseOptionView = null;
    target.hornView = null;
    target.hornContainer = null;

    this.target = null;
  }
}
