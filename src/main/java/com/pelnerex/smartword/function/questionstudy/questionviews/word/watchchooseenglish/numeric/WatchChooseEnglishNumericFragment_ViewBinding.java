/*
 * Binds views from the question layout onto package-visible fields of the target fragment and
 * routes clicks on three views to its onViewClicked. The constructor does all lookups and listener
 * wiring at once, and unbind undoes both. The expected order is one construction per created view
 * hierarchy, then exactly one unbind before that hierarchy is dropped. Once unbind has cleared the
 * target, a second call throws.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.numeric;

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

public class WatchChooseEnglishNumericFragment_ViewBinding<T extends WatchChooseEnglishNumericFragment> implements Unbinder {
  /**
   * Set for the life of the binding; unbind sets it to null, and the null check in unbind relies
   * on that to detect a repeated call.
   */
  protected T target;

  /**
   * The clickable views are kept here only so that unbind can detach their listeners later; the
   * fragment never sees these references.
   */
  private View wordDetailView;

  private View phoneticNotationLayout;

  private View hornContainerView;

  /**
   * Every lookup is required: a missing id or a view of another type throws here. So the layout
   * must contain views from both R and com.pelnerex.smartword.phone.R with matching types.
   */
  @UiThread
  public WatchChooseEnglishNumericFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch holder reused for each view that needs a click listener, because those views are
    // looked up untyped first and cast afterwards.
    View view;
    target.wordView = Utils.findRequiredViewAsType(source, R.id.word_view, "field 'wordView'", RelayoutTextView.class);
    target.unKnowLayout = Utils.findRequiredViewAsType(source, R.id.unknow_layout, "field 'unKnowLayout'", LinearLayout.class);
    target.chooseOptionView = Utils.findRequiredViewAsType(source, R.id.choose_option_view, "field 'chooseOptionView'", NewOptionView.class);
    target.phoneticNotationView = Utils.findRequiredViewAsType(source, R.id.phonetic_notation_view, "field 'phoneticNotationView'", TextView.class);
    target.chooseModeContainer = Utils.findRequiredViewAsType(source, R.id.choose_mode_container, "field 'chooseModeContainer'", FrameLayout.class);
    target.studyModeContainer = Utils.findRequiredViewAsType(source, R.id.study_mode_container, "field 'studyModeContainer'", FrameLayout.class);
    target.studyModeWordView = Utils.findRequiredViewAsType(source, R.id.study_mode_word_view, "field 'studyModeWordView'", RelayoutTextView.class);
    target.strengthenProgressBar = Utils.findRequiredViewAsType(source, R.id.strengthen_progress_bar, "field 'strengthenProgressBar'", StrengthenProgressView.class);
    target.wordExplainView = Utils.findRequiredViewAsType(source, R.id.word_explain_view, "field 'wordExplainView'", RelayoutTextView.class);
    target.showMeaningSmallView = Utils.findRequiredViewAsType(source, R.id.show_meaning_small_view, "field 'showMeaningSmallView'", TextView.class);
    target.mnemonicTv = Utils.findRequiredViewAsType(source, R.id.mnemonic_tv, "field 'mnemonicTv'", TextView.class);
    target.mnemonicContainer = Utils.findRequiredViewAsType(source, R.id.mnemonic_container, "field 'mnemonicContainer'", FrameLayout.class);
    target.pageHintView = Utils.findRequiredViewAsType(source, R.id.page_hint_view, "field 'pageHintView'", TextView.class);
    target.bottomBtnLayout = Utils.findRequiredViewAsType(source, R.id.bottom_btn_layout, "field 'bottomBtnLayout'", LinearLayout.class);
    target.reviewAnimatorView = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.phone.R.id.review_anim_view, "field 'reviewAnimatorView'", ReviewAnimatorView.class);
    target.hornView = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.phone.R.id.horn_view, "field 'hornView'", ImageView.class);
    target.hornContainer = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.phone.R.id.right_top_horn_container, "field 'hornContainer'", FrameLayout.class);
    target.bottomBtn = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'bottomBtn'", TextView.class);
    // Looked up as a plain View rather than with findRequiredViewAsType because the same view is
    // both a field and a click target. The description names both, so a failed lookup reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.word_detail_view, "field 'allExplainView' and method 'onViewClicked'");
    target.allExplainView = Utils.castView(view, R.id.word_detail_view, "field 'allExplainView'", TextView.class);
    wordDetailView = view;
    // ButterKnife's debouncing listener ignores a further click until the first one has been
    // dispatched, which guards against double taps. All three listeners call the same
    // onViewClicked, so the fragment must tell the views apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wordGroupIv = Utils.findRequiredViewAsType(source, com.pelnerex.smartword.phone.R.id.word_group_iv, "field 'wordGroupIv'", ImageView.class);
    target.speakWordFirstThenAnswer = Utils.findRequiredViewAsType(source, R.id.speak_word_first_then_answer, "field 'speakWordFirstThenAnswer'", TextView.class);
    // The phonetic layout is bound only as a click target; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.phonetic_notation_layout, "method 'onViewClicked'");
    phoneticNotationLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This horn_container id differs from right_top_horn_container bound to hornContainer above.
    // Both ids come from the phone R class, and only this one receives clicks.
    view = Utils.findRequiredView(source, com.pelnerex.smartword.phone.R.id.horn_container, "method 'onViewClicked'");
    hornContainerView = view;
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
    // The target is null only after an earlier unbind, so this rejects a second call instead of
    // failing on the listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wordView = null;
    target.unKnowLayout = null;
    target.chooseOptionView = null;
    target.phoneticNotationView = null;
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
    target.hornView = null;
    target.hornContainer = null;
    target.bottomBtn = null;
    target.allExplainView = null;
    target.wordGroupIv = null;
    target.speakWordFirstThenAnswer = null;

    // Clearing the listeners drops the anonymous listeners' reference to the target. Otherwise a
    // view that outlives the binding would keep the fragment reachable and could still call
    // onViewClicked.
    wordDetailView.setOnClickListener(null);
    wordDetailView = null;
    phoneticNotationLayout.setOnClickListener(null);
    phoneticNotationLayout = null;
    hornContainerView.setOnClickListener(null);
    hornContainerView = null;

    // Cleared last, after all fields and listeners have been released, so the guard above triggers
    // only on a genuinely repeated unbind.
    this.target = null;
  }
}
