/*
 * Builds a highlight keyboard with its switch key disabled. After the superclass highlights the
 * letters, the first key whose primary code is -1 (the code HighlightKeyboardView treats as the
 * switch key) gets isEnable set to false.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.highlightkeyboard;

import android.content.Context;
import android.view.View;

import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.newkeyboard.ZNKeyboard;

/**
 * 无法切换的带高亮字符的键盘
 */
public class NoSwitchHighlightKeyboard extends HighlightKeyboard {

    public NoSwitchHighlightKeyboard(Context context, int xmlLayoutResId, View hostView, String highlightWords) {
        super(context, xmlLayoutResId, hostView, highlightWords);
        unableSwitchKey();
    }

    // 禁用切换键盘键（code为-1）
    private void unableSwitchKey() {
        for (ZNKeyboard.Key key : getKeys()) {
            // Keys with null or empty codes are skipped.
            if (key.codes != null && key.codes.length > 0 && key.codes[0] == -1) {
                key.isEnable = false;
                break;
            }
        }
    }
}
