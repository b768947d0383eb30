/*
 * Attaches the click handlers for ReviewAndWordNoteFragment. The constructor, reached through
 * ButterKnife.bind, finds both required views in the source and routes their clicks to
 * onReviewPanelClick and onWordsNotePanelClick. It keeps both views so unbind can detach them.
 */
package com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.reviewwordnotefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnerex.smartword.R;

public class ReviewAndWordNoteFragment_ViewBinding<T extends ReviewAndWordNoteFragment> implements Unbinder {
  protected T target;

  private View reviewContainerView;

  private View wordNoteView;

  @UiThread
  public ReviewAndWordNoteFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.review_container, "method 'onReviewPanelClick'");
    reviewContainerView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it resets, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReviewPanelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.word_note, "method 'onWordsNotePanelClick'");
    wordNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWordsNotePanelClick();
      }
    });
  }

  /**
   * Detaches both listeners and drops the views and the target; calling it again throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    reviewContainerView.setOnClickListener(null);
    reviewContainerView = null;
    wordNoteView.setOnClickListener(null);
    wordNoteView = null;

    this.target = null;
  }
}
