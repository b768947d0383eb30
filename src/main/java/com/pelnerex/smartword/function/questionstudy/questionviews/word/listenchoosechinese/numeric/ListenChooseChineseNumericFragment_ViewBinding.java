/*
 * Connects a ListenChooseChineseNumericFragment to the views of its inflated layout and routes
 * clicks on three views to the fragment's one onViewClicked handler. The constructor looks up each
 * required view by id under source and stores it in a field of the target; ButterKnife's Utils
 * throws rather than leaving a field null when a view is missing or of the wrong type. Views that
 * carry a listener are also kept in this binding's own fields. unbind uses them to undo everything
 * in reverse: it nulls the fragment's view fields, detaches the listeners, and finally drops the
 * target.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.listenchoosechinese.numeric;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword.StrengthenProgressView;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchoosechinesenumeric.NewOptionView;
import com.pelnerex.smartword.phone.R;
import com.pelnerex.smartword.widget.relayouttextview.RelayoutTextView;
import com.pelnerex.smartword.widget.rewardview.ReviewAnimatorView;

/**
 * The type parameter lets a subclass of the fragment be bound with the same field assignments.
 */
public class ListenChooseChineseNumericFragment_ViewBinding<T extends ListenChooseChineseNumericFragment> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value is what marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * The word detail view both fills allExplainView on the target and has a click listener, so it
   * is kept here to let unbind remove that listener.
   */
  private View allExplainClickView;

  /**
   * Only a listener is attached to this view; the fragment has no field for it, so this is the
   * only reference the binding keeps.
   */
  private View phoneticNotationLayoutView;

  private View hornContainerView;

  /**
   * source is the root of the layout the fragment inflated, and every lookup below searches under
   * it, so this must run after inflation and on the UI thread.
   */
  @UiThread
  public ListenChooseChineseNumericFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Ids come from both com.pelnerex.smartword.phone.R and com.pelnerex.smartword.R, and the layout must
    // contain ids from both.
    target.listenHornContainer = Utils.findRequiredViewAsType(source, R.id.listen_horn_container, "field 'listenHornContainer'", FrameLayout.class);
    target.listenHornView = Utils.findRequiredViewAsType(source, R.id.listen_horn_view, "field 'listenHornView'", ImageView.class);
    target.phoneticNotationView = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.phonetic_notation_view, "field 'phoneticNotationView'", TextView.class);
    target.unKnowLayout = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.unknow_layout, "field 'unKnowLayout'", LinearLayout.class);
    target.chooseOptionView = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.choose_option_view, "field 'chooseOptionView'", NewOptionView.class);
    target.chooseModeContainer = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.choose_mode_container, "field 'chooseModeContainer'", FrameLayout.class);
    target.studyModeContainer = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.study_mode_container, "field 'studyModeContainer'", FrameLayout.class);
    target.studyModeWordView = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.study_mode_word_view, "field 'studyModeWordView'", RelayoutTextView.class);
    target.strengthenProgressBar = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.strengthen_progress_bar, "field 'strengthenProgressBar'", StrengthenProgressView.class);
    target.wordExplainView = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.word_explain_view, "field 'wordExplainView'", RelayoutTextView.class);
    target.showMeaningSmallView = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.show_meaning_small_view, "field 'showMeaningSmallView'", TextView.class);
    target.mnemonicTv = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.mnemonic_tv, "field 'mnemonicTv'", TextView.class);
    target.mnemonicContainer = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.mnemonic_container, "field 'mnemonicContainer'", FrameLayout.class);
    target.pageHintView = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.page_hint_view, "field 'pageHintView'", TextView.class);
    target.bottomBtnLayout = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.bottom_btn_layout, "field 'bottomBtnLayout'", LinearLayout.class);
    target.reviewAnimatorView = Utils.findRequiredViewAsType(source, R.id.review_anim_view, "field 'reviewAnimatorView'", ReviewAnimatorView.class);
    target.bottomBtn = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.bottom_btn, "field 'bottomBtn'", TextView.class);
    // The view is looked up once and used twice: cast into the allExplainView field and given the
    // click listener, which is why the description string names both the field and the method.
    view = Utils.findRequiredView(source, com.pelnerex.smartword.R.id.word_detail_view, "field 'allExplainView' and method 'onViewClicked'");
    target.allExplainView = Utils.castView(view, com.pelnerex.smartword.R.id.word_detail_view, "field 'allExplainView'", TextView.class);
    allExplainClickView = view;
    // All three listeners forward the clicked view to the same onViewClicked, so the fragment has
    // to tell them apart by the view's id; the debouncing listener drops a click that comes before
    // an earlier debounced click has been reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.speakWordFirstThenAnswer = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.R.id.speak_word_first_then_answer, "field 'speakWordFirstThenAnswer'", TextView.class);
    // Unlike the word detail view, this layout is only wired for clicks and is not cast or stored
    // on the target.
    view = Utils.findRequiredView(source, com.pelnerex.smartword.R.id.phonetic_notation_layout, "method 'onViewClicked'");
    phoneticNotationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The horn container id comes from the phone R class, unlike the two clickable views above.
    view = Utils.findRequiredView(source, R.id.horn_container, "method 'onViewClicked'");
    hornContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checking the cached target first makes a second unbind fail with a clear
    // IllegalStateException instead of a NullPointerException further down.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the fragment's view fields are null, so fragment code must not touch
    // them once unbind has run, for example after its view is destroyed.
    target.listenHornContainer = null;
    target.listenHornView = null;
    target.phoneticNotationView = null;
    target.unKnowLayout = null;
    target.chooseOptionView = null;
    target.chooseModeContainer = null;
    target.studyModeContainer = null;
    target.studyModeWordView = null;
    target.strengthenProgressBar = null;
    target.wordExplainView = null;
    target.showMeaningSmallView = null;
    target.mnemonicTv = null;
    target.mnemonicContainer = null;
    target.pageHintView = null;
    target.bottomBtnLayout = null;
    target.reviewAnimatorView = null;
    target.bottomBtn = null;
    target.allExplainView = null;
    target.speakWordFirstThenAnswer = null;

    // The anonymous listeners capture the target, so clearing them stops the views from keeping
    // the fragment reachable through their listeners.
    allExplainClickView.setOnClickListener(null);
    allExplainClickView = null;
    phoneticNotationLayoutView.setOnClickListener(null);
    phoneticNotationLayoutView = null;
    hornContainerView.setOnClickListener(null);
    hornContainerView = null;

    // Cleared last, so the null check at the top only trips once all fields and listeners above
    // have been released.
    this.target = null;
  }
}
