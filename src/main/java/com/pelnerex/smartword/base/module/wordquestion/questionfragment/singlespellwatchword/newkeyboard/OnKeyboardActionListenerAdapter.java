package com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.newkeyboard;

import android.inputmethodservice.KeyboardView;

/**
 * {@link KeyboardView.OnKeyboardActionListener} 的适配器：所有回调默认不做任何事，
 * 使用者只覆盖关心的回调（通常是 {@link #onKey}）。
 */
public class OnKeyboardActionListenerAdapter implements KeyboardView.OnKeyboardActionListener {

    /**
     * 按键按下（手指落下）时回调，默认忽略
     */
    @Override
    public void onPress(int primaryCode) {
    }

    /**
     * 按键抬起时回调，默认忽略
     */
    @Override
    public void onRelease(int primaryCode) {
    }

    /**
     * 按键被点击（发出按键码）时回调，默认忽略
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
    }

    /**
     * 按键发出一段文字时回调，默认忽略
     */
    @Override
    public void onText(CharSequence text) {
    }

    /**
     * 在键盘上向左滑动，默认忽略
     */
    @Override
    public void swipeLeft() {
    }

    /**
     * 在键盘上向右滑动，默认忽略
     */
    @Override
    public void swipeRight() {
    }

    /**
     * 在键盘上向下滑动，默认忽略
     */
    @Override
    public void swipeDown() {
    }

    /**
     * 在键盘上向上滑动，默认忽略
     */
    @Override
    public void swipeUp() {
    }
}
