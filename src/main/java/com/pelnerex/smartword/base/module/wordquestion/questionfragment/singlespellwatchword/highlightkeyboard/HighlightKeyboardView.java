/*
 * Hosts the spelling keyboard and swaps between keyboard variants that the inner KeyboardHolder
 * builds on demand and caches per KeyboardType. config stores the highlight string, picks a type
 * (falling back to the saved preference when none is given) and installs a listener that routes
 * key codes to OnKeyDownListener. The switch key toggles between NORMAL and HIGHLIGHT and saves
 * the new choice. While key events are blocked, delete, complete and other keys are not forwarded.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.highlightkeyboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.newkeyboard.OnKeyboardActionListenerAdapter;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.newkeyboard.ZNKeyboard;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.newkeyboard.ZNKeyboardView;
import com.pelnerex.smartword.util.Persistence;

public class HighlightKeyboardView extends ZNKeyboardView {
    private String highlightWords;
    /**
     * Builds each keyboard variant lazily and keeps it for the life of this view.
     */
    private KeyboardHolder keyboardHolder;
    // 当前用户使用的键盘类型
    private KeyboardType keyboardType;
    // 不响应按键事件
    private boolean isBlockKeyEvent = false;

    public HighlightKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HighlightKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 配置相关数据
     *
     * @param highlightWords
     * @param onKeyDownListener
     */
    public void config(String highlightWords, OnKeyDownListener onKeyDownListener) {
        config(null, highlightWords, onKeyDownListener);
    }

    public void config(@Nullable KeyboardType keyboardType, String highlightWords, OnKeyDownListener onKeyDownListener) {
        // The highlight string must be stored before the keyboard type is set, because building a
        // highlight keyboard reads highlightWords at that moment.
        setHighlightLetters(highlightWords);
        setKeyboardType(keyboardType);
        setOnKeyDownListener(onKeyDownListener);
    }

    /**
     * 设置键盘类型，如果keyboardType传值为null，那么使用用户上一次使用的键盘类型
     *
     * @param keyboardType
     */
    public void setKeyboardType(@Nullable KeyboardType keyboardType) {
        if (keyboardType == null) {
            keyboardType = restoreKeyboardTypePref();
        }
        // Selecting the current type again returns before setKeyboard is called a second time.
        if (keyboardType == this.keyboardType) {
            return;
        }
        this.keyboardType = keyboardType;
        // Keyboards are cached by type, so a later config with different highlight words reuses a
        // highlight keyboard built with the earlier words.
        setKeyboard(keyboardHolder.get(keyboardType));
    }

    public void setBlockKeyEvent(boolean blockKeyEvent) {
        isBlockKeyEvent = blockKeyEvent;
    }

    private void init() {
        keyboardHolder = new KeyboardHolder();
        setProximityCorrectionEnabled(true);
    }

    /**
     * 设置高亮字符
     *
     * @param words
     */
    private void setHighlightLetters(String words) {
        this.highlightWords = words;
    }

    private void setOnKeyDownListener(final OnKeyDownListener onKeyDownListener) {
        setOnKeyboardActionListener(new OnKeyboardActionListenerAdapter() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                switch (primaryCode) {
                    // 删除键
                    case -5:
                        if (!isBlockKeyEvent) {
                            onKeyDownListener.onDeleteKeyDown();
                        }
                        break;
                    // 切换键盘键
                    case -1:
                        // The switch key is handled even while key events are blocked. The chosen
                        // type is persisted, so a later config with a null type restores it.
                        setKeyboardType(getNextKeyboardType());
                        saveKeyboardTypePref(keyboardType);
                        break;
                    // 完成键
                    case -3:
                        if (!isBlockKeyEvent) {
                            onKeyDownListener.onCompleteKeyDown();
                        }
                        break;
                    default:
                        // Any other code, such as a letter key, is passed unchanged to
                        // onNormalKeyDown.
                        if (!isBlockKeyEvent) {
                            onKeyDownListener.onNormalKeyDown(primaryCode);
                        }
                }
            }
        });
    }

    private KeyboardType getNextKeyboardType() {
        // Only NORMAL and HIGHLIGHT alternate; switching from either NO_SWITCH type goes to
        // NORMAL.
        switch (keyboardType) {
            case NORMAL:
                return KeyboardType.HIGHLIGHT;
            case HIGHLIGHT:
                return KeyboardType.NORMAL;
            default:
                return KeyboardType.NORMAL;
        }
    }

    private void saveKeyboardTypePref(KeyboardType keyboardType) {
        // Saves under the same key that restoreKeyboardTypePref reads.
        Persistence.save("KEYBOARD_TYPE_PREF_", keyboardType);
    }

    private KeyboardType restoreKeyboardTypePref() {
        // NORMAL is passed as the default value for this preference key.
        return Persistence.get("KEYBOARD_TYPE_PREF_", KeyboardType.NORMAL);
    }

    /**
     * An inner class, so its generator can reach this view's context and its current
     * highlightWords when a type is first requested.
     */
    private class KeyboardHolder extends CachedGenerator<KeyboardType, ZNKeyboard> {

        KeyboardHolder() {
            super(new Generator<KeyboardType, ZNKeyboard>() {
                @Override
                public ZNKeyboard get(KeyboardType keyboardType) {
                    // The NO_SWITCH variants use the same layouts as their switchable counterparts
                    // and differ only in the keyboard class built here.
                    switch (keyboardType) {
                        case NORMAL:
                            return new ZNKeyboard(getContext(), keyboardType.keyboardLayout, HighlightKeyboardView.this);
                        case HIGHLIGHT:
                            return new HighlightKeyboard(getContext(), keyboardType.keyboardLayout, HighlightKeyboardView.this, highlightWords);
                        case NORMAL_NO_SWITCH:
                            return new NoSwitchNormalKeyboard(getContext(), keyboardType.keyboardLayout, HighlightKeyboardView.this);
                        case HIGHLIGHT_NO_SWITCH:
                            return new NoSwitchHighlightKeyboard(getContext(), keyboardType.keyboardLayout, HighlightKeyboardView.this, highlightWords);
                        default:
                            return new ZNKeyboard(getContext(), keyboardType.keyboardLayout, HighlightKeyboardView.this);
                    }
                }
            });
        }
    }

    public interface OnKeyDownListener {
        /**
         * 删除键按下事件
         */
        void onDeleteKeyDown();

        /**
         * 完成键按键事件
         */
        void onCompleteKeyDown();

        /**
         * 正常键按键事件
         */
        void onNormalKeyDown(int code);
    }

    /**
     * Each type carries the XML layout resource that its keyboard is built from.
     */
    public enum KeyboardType {
        // 普通键盘
        NORMAL(R.xml.single_spell_normal_keyboard_layout),
        // 无法切换显示的普通键盘
        NORMAL_NO_SWITCH(R.xml.single_spell_normal_keyboard_layout),
        // 带高亮字符的键盘
        HIGHLIGHT(R.xml.single_spell_highlight_keyboard_layout),
        // 无法切换显示的带高亮字符的键盘
        HIGHLIGHT_NO_SWITCH(R.xml.single_spell_highlight_keyboard_layout);

        public int keyboardLayout;

        KeyboardType(int keyboardLayout) {
            this.keyboardLayout = keyboardLayout;
        }
    }
}
