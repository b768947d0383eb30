/*
 * Wires VocabularyTestGuideActivity to its layout. It stores five required TextViews in the
 * activity's fields and attaches debouncing click listeners that call enterVocabularyTest and
 * enterVocabularyTestReport. The two clickable views are also kept in this binding, so unbind()
 * can detach their listeners after clearing the activity fields and before dropping the target.
 */
package com.pelnerex.smartword.activity.vocabularytest.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class VocabularyTestGuideActivity_ViewBinding<T extends VocabularyTestGuideActivity> implements
    Unbinder {
  protected T target;

  /**
   * Held here so unbind() can remove the click listeners; the listeners capture target, so leaving
   * them attached would keep the activity reachable from its views.
   */
  private View startVocabularyTestView;
  private View seeVocabularyTestResultView;

  @UiThread
  public VocabularyTestGuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View startVocabularyTestView;
    // A plain lookup comes first because the same view is both cast into the field and given the
    // click listener; the description names both uses for the error message.
    startVocabularyTestView = Utils.findRequiredView(source, R.id.start_vocabulary_test, "field 'startVocabularyTest' and method 'enterVocabularyTest'");
    target.startVocabularyTest = Utils.castView(startVocabularyTestView, R.id.start_vocabulary_test, "field 'startVocabularyTest'", TextView.class);
    this.startVocabularyTestView = startVocabularyTestView;
    // target is final so the anonymous listener can capture it; each click goes straight to the
    // activity's @OnClick method.
    startVocabularyTestView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.enterVocabularyTest();
      }

    });

    View seeVocabularyTestResultView;
    seeVocabularyTestResultView = Utils.findRequiredView(source, R.id.see_vocabulary_test_result, "field 'seeVocabularyTestResult' and method 'enterVocabularyTestReport'");
    target.seeVocabularyTestResult = Utils.castView(seeVocabularyTestResultView, R.id.see_vocabulary_test_result, "field 'seeVocabularyTestResult'", TextView.class);
    this.seeVocabularyTestResultView = seeVocabularyTestResultView;
    seeVocabularyTestResultView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.enterVocabularyTestReport();
      }
    });

    // These views have no click handlers, so a single typed lookup is enough.
    target.durationTipsTv = Utils.findRequiredViewAsType(source, R.id.duration_tips_tv, "field 'durationTipsTv'", TextView.class);
    target.countDownSecond = Utils.findRequiredViewAsType(source, R.id.count_down_second, "field 'countDownSecond'", TextView.class);
    target.suggestDurationTips = Utils.findRequiredViewAsType(source, R.id.tips_when_suggest_duration, "field 'suggestDurationTips'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startVocabularyTest = null;
    target.seeVocabularyTestResult = null;
    target.durationTipsTv = null;
    target.countDownSecond = null;
    target.suggestDurationTips = null;
    // Listeners are removed before the view references are dropped, because after nulling there
    // would be no handle left to detach them.
    startVocabularyTestView.setOnClickListener(null);
    startVocabularyTestView = null;
    seeVocabularyTestResultView.setOnClickListener(null);
    seeVocabularyTestResultView = null;

    this.target = null;
  }
}
