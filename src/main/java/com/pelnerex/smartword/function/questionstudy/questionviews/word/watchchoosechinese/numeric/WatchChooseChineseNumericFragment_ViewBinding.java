/*
 * Connects a WatchChooseChineseNumericFragment to its inflated layout. The constructor finds each
 * required view by resource id, casts it to the field's declared type and stores it on the target.
 * It also attaches debouncing click listeners to three views, all of which forward to
 * target.onViewClicked. The target and the three clicked views are kept so that unbind can later
 * null every field and detach every listener. Construction happens on the UI thread against an
 * existing layout, and unbind may run only once per instance.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.numeric;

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

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword.StrengthenProgressView;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchoosechinesenumeric.NewOptionView;
import com.pelnerex.smartword.widget.relayouttextview.RelayoutTextView;
import com.pelnerex.smartword.widget.rewardview.ReviewAnimatorView;

/**
 * The fragment's bound fields are assigned directly, so they must be visible to this class, which
 * lives in the same package.
 */
public class WatchChooseChineseNumericFragment_ViewBinding<T extends WatchChooseChineseNumericFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its listener; the same view is also stored in
   * target.allExplainView.
   */
  private View wordDetailClickable;

  /**
   * Bound only for its click, never stored on the target, so this reference is the only way unbind
   * can reach the view to clear its listener.
   */
  private View phoneticNotationLayoutClickable;

  /**
   * Like the phonetic layout, the horn click target lives only here, so unbind depends on this
   * reference to detach it.
   */
  private View hornClickable;

  @UiThread
  public WatchChooseChineseNumericFragment_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted description if the id is absent
    // from source or the view is not of the given class. A layout missing any of these views
    // therefore fails here rather than later with a null field.
    target.wordView = Utils.findRequiredViewAsType(source, R.id.word_view, "field 'wordView'", RelayoutTextView.class);
    target.phoneticNotationView = Utils.findRequiredViewAsType(source, R.id.phonetic_notation_view, "field 'phoneticNotationView'", TextView.class);
    target.unKnowLayout = Utils.findRequiredViewAsType(source, R.id.unknow_layout, "field 'unKnowLayout'", LinearLayout.class);
    target.chooseOptionView = Utils.findRequiredViewAsType(source, R.id.choose_option_view, "field 'chooseOptionView'", NewOptionView.class);
    target.chooseModeContainer = Utils.findRequiredViewAsType(source, R.id.choose_mode_container, "field 'chooseModeContainer'", FrameLayout.class);
    target.studyModeContainer = Utils.findRequiredViewAsType(source, R.id.study_mode_container, "field 'studyModeContainer'", FrameLayout.class);
    target.studyModeWordView = Utils.findRequiredViewAsType(source, R.id.study_mode_word_view, "field 'studyModeWordView'", RelayoutTextView.class);
    target.strengthenProgressBar = Utils.findRequiredViewAsType(source, R.id.strengthen_progress_bar, "field 'strengthenProgressBar'", StrengthenProgressView.class);
    target.wordExplainView = Utils.findRequiredViewAsType(source, R.id.word_explain_view, "field 'wordExplainView'", RelayoutTextView.class);
    // word_detail_view is both a field and a click target, so it is found once untyped and then
    // cast. The combined description appears in any failure message.
    view = Utils.findRequiredView(source, R.id.word_detail_view, "field 'allExplainView' and method 'onViewClicked'");
    target.allExplainView = Utils.castView(view, R.id.word_detail_view, "field 'allExplainView'", TextView.class);
    wordDetailClickable = view;
    // All three listeners forward to the same onViewClicked, which has to tell the views apart by
    // the view it is passed. DebouncingOnClickListener ignores a click that arrives before the
    // previous click's re-enable has been posted back to the main thread, so a quick double tap
    // produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.showMeaningSmallView = Utils.findRequiredViewAsType(source, R.id.show_meaning_small_view, "field 'showMeaningSmallView'", TextView.class);
    target.mnemonicTv = Utils.findRequiredViewAsType(source, R.id.mnemonic_tv, "field 'mnemonicTv'", TextView.class);
    target.mnemonicContainer = Utils.findRequiredViewAsType(source, R.id.mnemonic_container, "field 'mnemonicContainer'", FrameLayout.class);
    target.pageHintView = Utils.findRequiredViewAsType(source, R.id.page_hint_view, "field 'pageHintView'", TextView.class);
    target.bottomBtnLayout = Utils.findRequiredViewAsType(source, R.id.bottom_btn_layout, "field 'bottomBtnLayout'", LinearLayout.class);
    target.bottomBtn = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'bottomBtn'", TextView.class);
    // These three ids come from the phone module's R class, not the app's R.
    target.reviewAnimatorView = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.phone.R.id.review_anim_view, "field 'reviewAnimatorView'", ReviewAnimatorView.class);
    target.hornView = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.phone.R.id.horn_view, "field 'hornView'", ImageView.class);
    target.hornContainer = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.phone.R.id.right_top_horn_container, "field 'hornContainer'", FrameLayout.class);
    target.speakWordFirstThenAnswer = Utils.findRequiredViewAsType(source, R.id.speak_word_first_then_answer, "field 'speakWordFirstThenAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phonetic_notation_layout, "method 'onViewClicked'");
    phoneticNotationLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // horn_container is a different id from right_top_horn_container, which was bound to
    // hornContainer above, so this click target is a separate view from the stored field.
    view = Utils.findRequiredView(source, com.pelnerex.smartword.phone.R.id.horn_container, "method 'onViewClicked'");
    hornClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment drop its references to views from a view hierarchy that
    // is being torn down.
    target.wordView = null;
    target.phoneticNotationView = null;
    target.unKnowLayout = null;
    target.chooseOptionView = null;
    target.chooseModeContainer = null;
    target.studyModeContainer = null;
    target.studyModeWordView = null;
    target.strengthenProgressBar = null;
    target.wordExplainView = null;
    target.allExplainView = null;
    target.showMeaningSmallView = null;
    target.mnemonicTv = null;
    target.mnemonicContainer = null;
    target.pageHintView = null;
    target.bottomBtnLayout = null;
    target.bottomBtn = null;
    target.reviewAnimatorView = null;
    target.hornView = null;
    target.hornContainer = null;
    target.speakWordFirstThenAnswer = null;

    // The listeners capture target, so removing them stops the views from keeping the fragment
    // reachable. The view references are then nulled because they were needed only for this step.
    wordDetailClickable.setOnClickListener(null);
    wordDetailClickable = null;
    phoneticNotationLayoutClickable.setOnClickListener(null);
    phoneticNotationLayoutClickable = null;
    hornClickable.setOnClickListener(null);
    hornClickable = null;

    // Cleared last so the guard at the top rejects any further unbind.
    this.target = null;
  }
}
