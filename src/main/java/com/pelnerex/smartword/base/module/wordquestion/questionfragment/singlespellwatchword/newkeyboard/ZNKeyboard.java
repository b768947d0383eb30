/*
 * Parses an Android key-layout XML through the platform Keyboard and keeps the resulting keys,
 * typed as this class's own Key subclass, in a read-only list. The constructor builds SysKeyboard,
 * and the superclass parse calls createKeyFromXml once for every key tag, so every key comes out
 * as ZNKeyboard.Key and can be cast back. Key reads its extra attributes from that same XML tag.
 * getNearestKeys reads the mutable isEnable flag at each touch lookup and getCurrentDrawableState
 * reads it at each draw, so flipping it on a key from getKeys needs no re-parse.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.newkeyboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.View;

import com.pelnerex.smartword.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 拼写题键盘的数据模型：按 android Keyboard 的 xml 格式（Keyboard / Row / Key）解析出所有按键。
 * <p>
 * 解析、按键定位、邻近按键查找都交给 {@link android.inputmethodservice.Keyboard}，这里只补上它没有的：
 * 按键的 {@link Key#isEnable}（禁用的按键按不下去，也不会被邻近纠错选中）、{@link Key#isTextBold}
 * 以及单个按键的背景、字号、文字颜色（res/values/attrs_zn_keyboard.xml 里的 app:znKey* 属性）。
 * 由 {@link SysKeyboardView#setKeyboard(ZNKeyboard)} 显示。
 */
public class ZNKeyboard {
    private final SysKeyboard sysKeyboard;
    private final List<Key> keys;

    /**
     * @param xmlLayoutResId res/xml 下的键盘布局
     * @param hostView       显示该键盘的 View：键盘按它的宽度（去掉左右 padding）排布 "%p" 宽度的按键，
     *                       它还没有测量过时按屏幕宽度排布（View 量好尺寸后 KeyboardView 会再按实际宽度缩放）
     */
    public ZNKeyboard(Context context, int xmlLayoutResId, View hostView) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Usable width leaves out the horizontal padding; a view that is not laid out yet reports
        // width 0, so with 24 px of padding this gives -24 and falls through to the screen width.
        int width = hostView.getWidth() - hostView.getPaddingLeft() - hostView.getPaddingRight();
        if (width <= 0) {
            width = dm.widthPixels;
        }
        // The full screen height is passed as the display height that the superclass uses for
        // fractional key heights.
        sysKeyboard = new SysKeyboard(context, xmlLayoutResId, width, dm.heightPixels);
        List<Key> parsedKeys = new ArrayList<>();
        for (Keyboard.Key key : sysKeyboard.getKeys()) {
            // SysKeyboard.createKeyFromXml only creates ZNKeyboard.Key
            parsedKeys.add((Key) key);
        }
        // Read-only, so indices keep matching the view's key indices; the fields of each Key stay
        // writable.
        keys = Collections.unmodifiableList(parsedKeys);
    }

    /**
     * 所有按键，按 xml 中的顺序（与 KeyboardView 中的按键下标一致）。
     * 返回的是键盘正在使用的按键对象，修改其 isEnable / isTextBold 会直接作用于显示和按键响应。
     */
    public List<Key> getKeys() {
        return keys;
    }

    /**
     * 交给 KeyboardView 的 android Keyboard，它的按键就是 {@link #getKeys()} 中的对象。
     */
    Keyboard getSysKeyboard() {
        return sysKeyboard;
    }

    /**
     * 解析时创建 {@link Key}，查找触点附近的按键时跳过禁用的按键。
     */
    private static class SysKeyboard extends Keyboard {

        SysKeyboard(Context context, int xmlLayoutResId, int width, int height) {
            // The superclass constructor parses the XML and calls createKeyFromXml before this
            // body runs; SysKeyboard declares no fields, so nothing it relies on is uninitialized
            // at that point. Mode 0 keeps only rows that declare no keyboardMode.
            super(context, xmlLayoutResId, 0, width, height);
        }

        /**
         * Returning the subclass here is what makes the cast in the ZNKeyboard constructor hold.
         */
        @Override
        protected Keyboard.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
            // inside this class the simple name Key is the inherited Keyboard.Key
            return new ZNKeyboard.Key(res, parent, x, y, parser);
        }

        /**
         * KeyboardView 只在这里返回的按键中找被按下的键（包括邻近纠错），
         * 所以去掉禁用的按键后，它们既按不下去也不会被当作最近的键发出去。
         */
        @Override
        public int[] getNearestKeys(int x, int y) {
            // Indices into getKeys() of the keys near the touch point.
            int[] nearest = super.getNearestKeys(x, y);
            List<Keyboard.Key> allKeys = getKeys();
            int count = 0;
            // Sized for the case where every nearby key stays; count tracks how many do.
            int[] enabled = new int[nearest.length];
            for (int index : nearest) {
                Keyboard.Key key = allKeys.get(index);
                // Keys of any other class have no flag and are kept.
                if (!(key instanceof ZNKeyboard.Key) || ((ZNKeyboard.Key) key).isEnable) {
                    enabled[count++] = index;
                }
            }
            // Example: nearest {3, 4, 7} with key 4 disabled gives count 2 and a new array {3, 7};
            // with nothing disabled the original array is returned unchanged.
            if (count == nearest.length) {
                return nearest;
            }
            int[] result = new int[count];
            System.arraycopy(enabled, 0, result, 0, count);
            return result;
        }
    }

    /**
     * 按键：android Keyboard.Key（codes、label、icon、x、y、width、height 等）加上本键盘的扩展属性。
     */
    public static class Key extends Keyboard.Key {
        private static final int[] STATE_ENABLED = {android.R.attr.state_enabled};

        /**
         * 该按键自己的背景，null 时用键盘 View 的按键背景
         */
        public Drawable background;
        /**
         * 该按键文字的字号（px），0 表示用键盘 View 的字号
         */
        public int textSize;
        /**
         * 该按键文字的颜色，null 时用键盘 View 的文字颜色
         */
        public ColorStateList textColor;
        /**
         * 文字是否加粗
         */
        public boolean isTextBold;
        /**
         * 是否可用：不可用的按键不响应点击，并以非 enabled 状态绘制
         */
        public boolean isEnable = true;

        public Key(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
            // Reads the custom attributes from the Key tag the superclass constructor just read,
            // so the parser must still sit on that tag.
            TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.ZNKeyboard_Key);
            background = a.getDrawable(R.styleable.ZNKeyboard_Key_znKeyBackground);
            textSize = a.getDimensionPixelSize(R.styleable.ZNKeyboard_Key_znKeyTextSize, 0);
            textColor = a.getColorStateList(R.styleable.ZNKeyboard_Key_znKeyTextColor);
            isTextBold = a.getBoolean(R.styleable.ZNKeyboard_Key_znKeyTextBold, false);
            // A missing znKeyEnable gives true, the same as the field's initializer.
            isEnable = a.getBoolean(R.styleable.ZNKeyboard_Key_znKeyEnable, true);
            // TypedArray objects are pooled, so this one is recycled once every value has been
            // copied out.
            a.recycle();
        }

        /**
         * 在 android Keyboard.Key 的按下 / 选中状态上，可用的按键再加上 state_enabled，
         * 这样背景和文字颜色的 selector 可以区分出禁用的按键。
         */
        @Override
        public int[] getCurrentDrawableState() {
            // A disabled key keeps the base states as they are, so a selector item that requires
            // state_enabled won't match it.
            int[] states = super.getCurrentDrawableState();
            if (!isEnable) {
                return states;
            }
            if (states.length == 0) {
                // An idle key's empty state becomes the shared single-entry array.
                return STATE_ENABLED;
            }
            // Builds a copy instead of changing the returned array, since Android's Keyboard.Key
            // hands out shared state arrays; for example {state_pressed} becomes {state_pressed,
            // state_enabled}.
            int[] result = new int[states.length + 1];
            System.arraycopy(states, 0, result, 0, states.length);
            result[states.length] = android.R.attr.state_enabled;
            return result;
        }
    }
}
