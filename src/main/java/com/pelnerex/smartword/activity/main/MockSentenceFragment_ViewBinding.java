/*
 * Connects each clickable view in MockSentenceFragment's layout to its handler method, and removes
 * those connections in unbind. The constructor looks up thirteen views by id with findRequiredView
 * and keeps each one in a field. It gives each view a DebouncingOnClickListener that forwards the
 * click to the matching method on the target. unbind clears every listener and then the target, so
 * it may run only once: a second call finds target null and throws IllegalStateException.
 */
package com.pelnerex.smartword.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class MockSentenceFragment_ViewBinding<T extends MockSentenceFragment> implements Unbinder {
  /**
   * The fragment the listeners call. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each view field holds the view found in the constructor, so unbind can remove that view's
   * listener.
   */
  private View view2131297091;

  private View view2131296933;

  private View view2131296488;

  private View view2131296664;

  private View view2131297187;

  private View view2131296968;

  private View view2131297188;

  private View view2131296666;

  private View view2131296593;

  private View view2131297263;

  private View view2131296674;

  private View view2131296398;

  private View view2131296537;

  /**
   * target is final so the anonymous listeners can capture it. They keep calling that fragment
   * even after this.target is cleared, which is why unbind must also remove the listeners
   * themselves.
   */
  @UiThread
  public MockSentenceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The third argument is used only in the error message thrown when the id is not found in
    // source.
    view = Utils.findRequiredView(source, R.id.show_i_know, "method 'showIKnow'");
    view2131297091 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step runs on the main
    // thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showIKnow();
      }
    });
    view = Utils.findRequiredView(source, R.id.pull_article_word_meaning, "method 'pullArticleWordMeaning'");
    view2131296933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pullArticleWordMeaning();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_loading_test, "method 'dialogTest'");
    view2131296488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogTest();
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_mockactivity, "method 'goto_mockactivity'");
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goto_mockactivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_db, "method 'test_db'");
    view2131297187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.test_db();
      }
    });
    view = Utils.findRequiredView(source, R.id.readingAnswerActivity, "method 'readingAnswerActivity'");
    view2131296968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readingAnswerActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_flog, "method 'testFLog'");
    view2131297188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testFLog();
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_reviewactivity, "method 'gotoReviewFinishActivity'");
    view2131296666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoReviewFinishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.forece_review_dialog, "method 'forceReviewDialog'");
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forceReviewDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.un_exercise_enough_dialog, "method 'un_exercise_enough_dialog'");
    view2131297263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.un_exercise_enough_dialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_question_dialog, "method 'guideQuestionDialog'");
    view2131296674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guideQuestionDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.chuangguan_result, "method 'entryChuangguanResult'");
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.entryChuangguanResult();
      }
    });
    view = Utils.findRequiredView(source, R.id.exercise_result, "method 'exerciseResult'");
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exerciseResult();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Removing each listener before nulling its field leaves no view holding an anonymous listener
    // that still references the fragment.
    view2131297091.setOnClickListener(null);
    view2131297091 = null;
    view2131296933.setOnClickListener(null);
    view2131296933 = null;
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131297187.setOnClickListener(null);
    view2131297187 = null;
    view2131296968.setOnClickListener(null);
    view2131296968 = null;
    view2131297188.setOnClickListener(null);
    view2131297188 = null;
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131297263.setOnClickListener(null);
    view2131297263 = null;
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;

    // Cleared last, so a later unbind hits the guard and throws instead of dereferencing the views
    // it already set to null.
    this.target = null;
  }
}
