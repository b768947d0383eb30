/*
 * Builds a keyboard that marks the letters of a given string. The string is lowercased and reduced
 * to its distinct a–z letters, and the matching key for each letter is enabled and drawn bold.
 * This work runs once in the constructor, after the superclass has loaded the keys.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.highlightkeyboard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.newkeyboard.ZNKeyboard;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 带高亮字符的Keyboard
 */
public class HighlightKeyboard extends ZNKeyboard {

    public HighlightKeyboard(Context context, int xmlLayoutResId, View hostView, String highlightWords) {
        super(context, xmlLayoutResId, hostView);
        setHighlightLetters(highlightWords);
    }

    private void setHighlightLetters(String words) {
        Set<Character> highlightLetters = getHighlightLetters(words);
        setHighlightKeys(highlightLetters);
    }

    /**
     * 获取字符串中需要高亮的有效字符（a-z）集合
     */
    @NonNull
    private Set<Character> getHighlightLetters(String words) {
        // Lowercasing first lets 'A' and 'a' both count; for example, "Apple!" yields {a, p, l,
        // e}, and getValidChar drops the '!'.
        words = words.toLowerCase();
        Set<Character> highlightLetters = new HashSet<>();
        int len = words.length();
        for (int i = 0; i < len; i++) {
            Character letter = getValidChar(words.charAt(i));
            if (letter != null) {
                highlightLetters.add(letter);
            }
        }
        return highlightLetters;
    }

    private void setHighlightKeys(Set<Character> highlightLetters) {
        List<Key> keys = getKeys();
        // Only the first key whose label begins with the letter is changed, and keys with a null
        // or empty label are skipped.
        for (Character letter : highlightLetters) {
            for (Key key : keys) {
                if (key.label != null && key.label.length() > 0
                        && key.label.charAt(0) == letter) {
                    key.isEnable = true;
                    key.isTextBold = true;
                    break;
                }
            }
        }
    }

    // 若是有效的字符（a-z）则返回该字符，否则返回null
    private Character getValidChar(char value) {
        return 'a' <= value && value <= 'z' ? value : null;
    }
}
