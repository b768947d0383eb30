/*
 * Fills the view fields of a ChooseOptionView from its inflated layout and clears them again on
 * unbind. The constructor, reached through ButterKnife.bind in ChooseOptionView, looks up each id
 * in source, casts the view to the field's type and assigns it directly. Direct assignment works
 * because the fields are package-private and this class shares their package. unbind nulls the
 * same fields and then the target, so it may run only once.
 */
package com.pelnerex.smartword.widget.chooseoption;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.relayouttextview.RelayoutTextView;
import com.pelnerex.smartword.widget.wordcountdown.WordCountdownView;

/**
 * Generic over subtypes of ChooseOptionView so the same assignments serve a subclass target.
 */
public class ChooseOptionView_ViewBinding<T extends ChooseOptionView> implements Unbinder {

  /**
   * Set to null by unbind, and that null is what a second unbind call checks.
   */
  protected T target;

  /**
   * Every lookup is required: a missing id or a view of another class raises an exception whose
   * message uses the field description string, so the layout must contain all twenty-two ids.
   */
  @UiThread
  public ChooseOptionView_ViewBinding(T target, View source) {
    this.target = target;

    target.firstOptionView = Utils
        .findRequiredViewAsType(source, R.id.first_option_view, "field 'firstOptionView'", RelayoutTextView.class);
    target.firstOptionLayout = Utils
        .findRequiredViewAsType(source, R.id.first_option_layout, "field 'firstOptionLayout'", FrameLayout.class);
    target.secondOptionView = Utils
        .findRequiredViewAsType(source, R.id.second_option_view, "field 'secondOptionView'", RelayoutTextView.class);
    target.secondOptionLayout = Utils
        .findRequiredViewAsType(source, R.id.second_option_layout, "field 'secondOptionLayout'", FrameLayout.class);
    target.thirdOptionView = Utils
        .findRequiredViewAsType(source, R.id.third_option_view, "field 'thirdOptionView'", RelayoutTextView.class);
    target.thirdOptionLayout = Utils
        .findRequiredViewAsType(source, R.id.third_option_layout, "field 'thirdOptionLayout'", FrameLayout.class);
    target.fourthOptionView = Utils
        .findRequiredViewAsType(source, R.id.fourth_option_view, "field 'fourthOptionView'", RelayoutTextView.class);
    target.fourthOptionLayout = Utils
        .findRequiredViewAsType(source, R.id.fourth_option_layout, "field 'fourthOptionLayout'", FrameLayout.class);
    target.fifthOptionView = Utils
        .findRequiredViewAsType(source, R.id.fifth_option_view, "field 'fifthOptionView'", RelayoutTextView.class);
    target.fifthOptionLayout = Utils
        .findRequiredViewAsType(source, R.id.fifth_option_layout, "field 'fifthOptionLayout'", FrameLayout.class);
    target.wordCountdownView = Utils
        .findRequiredViewAsType(source, R.id.word_countdown_view, "field 'wordCountdownView'", WordCountdownView.class);
    target.unKnowLayout = Utils
        .findRequiredViewAsType(source, R.id.unknow_layout, "field 'unKnowLayout'", LinearLayout.class);
    target.unKnowTv = Utils.findRequiredViewAsType(source, R.id.un_know_tv, "field 'unKnowTv'", TextView.class);
    target.typeIv1 = Utils.findRequiredViewAsType(source, R.id.type_iv_1, "field 'typeIv1'", ImageView.class);
    target.typeIv2 = Utils.findRequiredViewAsType(source, R.id.type_iv_2, "field 'typeIv2'", ImageView.class);
    target.typeIv3 = Utils.findRequiredViewAsType(source, R.id.type_iv_3, "field 'typeIv3'", ImageView.class);
    target.typeIv4 = Utils.findRequiredViewAsType(source, R.id.type_iv_4, "field 'typeIv4'", ImageView.class);
    target.typeIv5 = Utils.findRequiredViewAsType(source, R.id.type_iv_5, "field 'typeIv5'", ImageView.class);
    // The dividers are plain View fields, so they are looked up without a cast.
    target.div1 = Utils.findRequiredView(source, R.id.div_1, "field 'div1'");
    target.div2 = Utils.findRequiredView(source, R.id.div_2, "field 'div2'");
    target.div3 = Utils.findRequiredView(source, R.id.div_3, "field 'div3'");
    target.div4 = Utils.findRequiredView(source, R.id.div_4, "field 'div4'");
  }

  /**
   * A second call throws IllegalStateException because the first one cleared target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releasing the references lets the views be collected while the target object lives on.
    target.firstOptionView = null;
    target.firstOptionLayout = null;
    target.secondOptionView = null;
    target.secondOptionLayout = null;
    target.thirdOptionView = null;
    target.thirdOptionLayout = null;
    target.fourthOptionView = null;
    target.fourthOptionLayout = null;
    target.fifthOptionView = null;
    target.fifthOptionLayout = null;
    target.wordCountdownView = null;
    target.unKnowLayout = null;
    target.unKnowTv = null;
    target.typeIv1 = null;
    target.typeIv2 = null;
    target.typeIv3 = null;
    target.typeIv4 = null;
    target.typeIv5 = null;
    target.div1 = null;
    target.div2 = null;
    target.div3 = null;
    target.div4 = null;

    this.target = null;
  }
}
