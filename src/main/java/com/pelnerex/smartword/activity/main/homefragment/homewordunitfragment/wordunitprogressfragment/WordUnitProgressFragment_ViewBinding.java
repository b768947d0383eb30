/*
 * Connects a WordUnitProgressFragment to the views under a source view and later releases them.
 * The constructor fills each bound field by id, checking its type and naming the field in the
 * error when a required view is missing. It sends clicks on switch_unit to switchUnit through a
 * DebouncingOnClickListener. unbind clears every field and that click listener, and may run only
 * once per binding.
 */
package com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.wordunitprogressfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class WordUnitProgressFragment_ViewBinding<T extends WordUnitProgressFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the switch_unit view so unbind can detach its click listener.
   */
  private View view2131297169;

  @UiThread
  public WordUnitProgressFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.unitXView = Utils.findRequiredViewAsType(source, R.id.unitx, "field 'unitXView'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.wordTestView = Utils.findRequiredViewAsType(source, R.id.word_test, "field 'wordTestView'", TextView.class);
    target.dictateTestView = Utils.findRequiredViewAsType(source, R.id.dictation_test_view, "field 'dictateTestView'", TextView.class);
    target.writeTestView = Utils.findRequiredViewAsType(source, R.id.write_test_view, "field 'writeTestView'", TextView.class);
    target.wordExerciseView = Utils.findRequiredViewAsType(source, R.id.word_exercise_view, "field 'wordExerciseView'", TextView.class);
    target.dailySentenceEnView = Utils.findRequiredViewAsType(source, R.id.daily_sentence_en, "field 'dailySentenceEnView'", TextView.class);
    target.dailySentenceChView = Utils.findRequiredViewAsType(source, R.id.daily_sentence_ch, "field 'dailySentenceChView'", TextView.class);
    target.dailySentencePanel = Utils.findRequiredView(source, R.id.daily_sentence_panel, "field 'dailySentencePanel'");
    view = Utils.findRequiredView(source, R.id.switch_unit, "method 'switchUnit'");
    view2131297169 = view;
    // DebouncingOnClickListener drops clicks that follow one another too closely, so a fast double
    // tap calls switchUnit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchUnit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.unitXView = null;
    target.subTitle = null;
    target.wordTestView = null;
    target.dictateTestView = null;
    target.writeTestView = null;
    target.wordExerciseView = null;
    target.dailySentenceEnView = null;
    target.dailySentenceChView = null;
    target.dailySentencePanel = null;

    // The listener captures target, so removing it stops the view from keeping the fragment
    // reachable.
    view2131297169.setOnClickListener(null);
    view2131297169 = null;

    this.target = null;
  }
}
