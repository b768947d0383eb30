/*
 * Adapter that reduces the four load callbacks to success and failure. Start does nothing, cancel
 * and broken both map to onFailed, and completion hands only the result to onSuccess.
 */
package com.pelnerex.smartword.db.multiloadaction;

public abstract class SimpleLoadAction<T> implements LoadAction<T> {
  @Override
  public void onStart() {
  }

  @Override
  public void onCancel() {
    onFailed();
  }

  @Override
  public void onBroken() {
    onFailed();
  }

  @Override
  public void onComplete(int state, String description, T t) {
    onSuccess(t);
  }

  public abstract void onSuccess(T t);
  public abstract void onFailed();
}
