/*
 * These are the callbacks a question fragment receives when its host's window focus or the screen
 * lock state changes.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment;

public interface IQuestionFragment {
    void onActivityFocusChanged(boolean isFocused);
    void onScreenLockChange(boolean isScreenLock);
}
