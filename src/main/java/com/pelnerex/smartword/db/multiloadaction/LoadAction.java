/*
 * Callback contract for one load: start, cancel, failure, and completion with a state code,
 * description and result.
 */
package com.pelnerex.smartword.db.multiloadaction;

public interface LoadAction<T> {
  int STATE_CODE_SUCCESS = 200;
  void onStart();
  void onCancel();
  void onBroken();
  void onComplete(int state, String description, T localWord);
}
