/*
 * Fills in WaitLoadAction's loading-view hooks by delegating to a ViewHelper, so the wrapped
 * callbacks run while that helper shows and then hides its loading view.
 */
package com.pelnerex.smartword.db.multiloadaction;

import com.pelnerex.core.helper.activityhelper.ViewHelper;

public class VHelperWaitLoadAction<T> extends WaitLoadAction<T> {
  /**
   * Not null-checked; it must be set before the first callback, because showLoadingView and
   * hideLoadingView call it directly.
   */
  private ViewHelper viewHelper;

  public VHelperWaitLoadAction(LoadAction<T> loadAction, ViewHelper viewHelper) {
    super(loadAction);
    this.viewHelper = viewHelper;
  }

  @Override
  public void showLoadingView() {
    viewHelper.showLoadingView();
  }

  @Override
  public void hideLoadingView() {
    viewHelper.hideLoadingView();
  }
}
