/*
 * Decorator that wraps another LoadAction and brackets it with a loading view. onStart shows the
 * view before forwarding. Each ending callback (cancel, broken, complete) hides the view first and
 * then forwards the call unchanged. Subclasses decide how the view is drawn.
 */
package com.pelnerex.smartword.db.multiloadaction;

public abstract class WaitLoadAction<T> implements LoadAction<T> {
  private LoadAction<T> loadAction;

  /**
   * Private, so every instance must be built with a wrapped action to forward to.
   */
  private WaitLoadAction() {}

  public WaitLoadAction(LoadAction<T> loadAction) {
    this.loadAction = loadAction;
  }

  @Override
  public void onStart() {
    showLoadingView();
    loadAction.onStart();
  }

  @Override
  public void onCancel() {
    hideLoadingView();
    loadAction.onCancel();
  }

  @Override
  public void onBroken() {
    hideLoadingView();
    loadAction.onBroken();
  }

  @Override
  public void onComplete(int state, String description, T t) {
    hideLoadingView();
    loadAction.onComplete(state, description, t);
  }

  public abstract void showLoadingView();
  public abstract void hideLoadingView();
}
