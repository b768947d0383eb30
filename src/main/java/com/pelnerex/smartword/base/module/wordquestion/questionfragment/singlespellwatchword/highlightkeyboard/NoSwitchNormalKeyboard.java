/*
 * Builds a ZNKeyboard from the given layout and then, still inside the constructor, marks its
 * switch key as disabled so it cannot be used.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.highlightkeyboard;

import android.content.Context;
import android.view.View;

import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.newkeyboard.ZNKeyboard;

/**
 * 无法切换的普通键盘
 */
public class NoSwitchNormalKeyboard extends ZNKeyboard {

    public NoSwitchNormalKeyboard(Context context, int xmlLayoutResId, View hostView) {
        super(context, xmlLayoutResId, hostView);
        // Only the first key whose first code is -1 is disabled.
        unableSwitchKey();
    }

    // 禁用切换键盘键（code为-1）
    private void unableSwitchKey() {
        for (ZNKeyboard.Key key : getKeys()) {
            // Keys with null or empty codes are skipped, so they cannot cause an index error.
            if (key.codes != null && key.codes.length > 0 && key.codes[0] == -1) {
                key.isEnable = false;
                break;
            }
        }
    }
}
