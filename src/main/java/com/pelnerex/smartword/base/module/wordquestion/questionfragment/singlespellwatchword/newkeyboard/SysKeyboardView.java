/*
 * Reads KeyboardView's key styling attributes into fields once in init, then paints the keyboard
 * itself: onDraw walks the keys and hands each to onBufferDrawKey. One Paint and one padding Rect
 * are shared by all keys, so each key call sets text size, typeface, color and shadow itself and
 * leaves the canvas translation and the Rect as it found them. invalidateKey limits redraws to one
 * key's area, adjustCase mirrors shift handling, and withDisabledState makes sure disabled keys
 * get a faded text color.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.newkeyboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.List;

/**
 * 显示 {@link ZNKeyboard} 的键盘 View。
 * <p>
 * 触摸、按键识别、长按重复、按键预览、监听回调都沿用 {@link KeyboardView}；
 * 不同的是按键由 {@link #onBufferDrawKey} 逐个绘制，子类可以覆盖它来改变单个按键的画法
 * （如 ZNKeyboardView 使用按键自己的背景、字号、颜色和粗体）。
 * 按键背景、文字大小和颜色、阴影取自 KeyboardView 的同名属性（android:keyBackground、
 * android:keyTextSize、android:labelTextSize、android:keyTextColor、android:shadowColor、
 * android:shadowRadius，默认来自主题的 keyboardViewStyle）。
 */
public class SysKeyboardView extends KeyboardView {
    /**
     * Keyboard 属性，obtainStyledAttributes 要求按资源 id 升序排列，取值时按下标查
     */
    private static final int[] KEYBOARD_VIEW_ATTRS = sortedAttrs(
            android.R.attr.keyBackground,
            android.R.attr.keyTextSize,
            android.R.attr.labelTextSize,
            android.R.attr.keyTextColor,
            android.R.attr.shadowColor,
            android.R.attr.shadowRadius);

    /**
     * 不可用按键的文字透明度（相对于正常文字颜色）
     */
    private static final float DISABLED_TEXT_ALPHA = 0.3f;

    /**
     * 多字符标签（如"删除"、"完成"）的字号（px）
     */
    protected int mLabelTextSize;
    /**
     * 按键文字颜色，按按键的 drawable 状态取色；不可用的按键（没有 state_enabled）取淡色
     */
    protected ColorStateList mKeyTextColor;
    /**
     * Applied only while a label is drawn; the shadow is removed again after each label.
     */
    protected float mShadowRadius;
    protected int mShadowColor;

    /**
     * 单字符标签的字号（px）
     */
    private int mKeyTextSize;
    /**
     * Never null once init has run; a transparent drawable takes its place when the theme gives
     * none.
     */
    private Drawable mKeyBackground;
    /**
     * Filled by getPadding for each key and emptied at the end of onBufferDrawKey.
     */
    private final Rect mBackgroundPadding = new Rect();
    private final Paint mPaint = new Paint();

    public SysKeyboardView(Context context, AttributeSet attrs) {
        // If the lookup below finds no such attribute it returns 0, and only attrs and the
        // defaults in init supply values.
        super(context, attrs);
        // KeyboardView 的默认样式属性 keyboardViewStyle 不在公开的 android.R 中，按名字取它的 id
        init(context, attrs, Resources.getSystem().getIdentifier("keyboardViewStyle", "attr", "android"));
    }

    public SysKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Every value below is read through indexOf, so the indices follow resource id order, not
        // the order the attributes are listed in.
        TypedArray a = context.obtainStyledAttributes(attrs, KEYBOARD_VIEW_ATTRS, defStyle, 0);
        mKeyBackground = a.getDrawable(indexOf(android.R.attr.keyBackground));
        // The defaults 18 and 14 are raw pixels, used when neither attrs nor the style gives a
        // size.
        mKeyTextSize = a.getDimensionPixelSize(indexOf(android.R.attr.keyTextSize), 18);
        mLabelTextSize = a.getDimensionPixelSize(indexOf(android.R.attr.labelTextSize), 14);
        ColorStateList textColor = a.getColorStateList(indexOf(android.R.attr.keyTextColor));
        mShadowColor = a.getColor(indexOf(android.R.attr.shadowColor), 0);
        mShadowRadius = a.getFloat(indexOf(android.R.attr.shadowRadius), 0f);
        // Recycled only after every read; the TypedArray must not be used afterwards.
        a.recycle();

        if (mKeyBackground == null) {
            // 没有配置按键背景时用透明背景，保证绘制时总有一个可以取 padding、设 bounds 的 Drawable
            mKeyBackground = new ColorDrawable(Color.TRANSPARENT);
        }
        mKeyTextColor = withDisabledState(textColor == null ? ColorStateList.valueOf(Color.BLACK) : textColor);

        // Center alignment makes the x passed to drawText the middle of the label, which
        // onBufferDrawKey relies on.
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 显示 ZNKeyboard：交给 KeyboardView 的是它内部的 android Keyboard，按键对象与 {@link ZNKeyboard#getKeys()} 相同。
     */
    public void setKeyboard(ZNKeyboard keyboard) {
        // The keys shown are those of the underlying system Keyboard; onDraw paints only the ones
        // that are ZNKeyboard.Key instances.
        setKeyboard(keyboard.getSysKeyboard());
    }

    /**
     * 不调用 KeyboardView.onDraw（它用自己的画法把按键画进缓存），而是逐个按键调用 {@link #onBufferDrawKey}。
     */
    @Override
    public void onDraw(Canvas canvas) {
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            return;
        }
        int keyDrawX = getPaddingLeft();
        int keyDrawY = getPaddingTop();
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Keys of any other type are not drawn at all.
            if (key instanceof ZNKeyboard.Key) {
                onBufferDrawKey((ZNKeyboard.Key) key, canvas, mPaint, mKeyBackground, mBackgroundPadding, keyDrawX, keyDrawY);
            }
        }
    }

    /**
     * 按键按下 / 抬起时 KeyboardView 会调用它：只让该按键所在区域重绘（重绘在 {@link #onDraw} 中完成）。
     */
    @Override
    public void invalidateKey(int keyIndex) {
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            return;
        }
        List<Keyboard.Key> keys = keyboard.getKeys();
        // A negative or too large index is ignored.
        if (keyIndex < 0 || keyIndex >= keys.size()) {
            return;
        }
        Keyboard.Key key = keys.get(keyIndex);
        // This uses the same padding offset as onBufferDrawKey, so the redrawn area matches the
        // painted key. A key at (40, 10) of 30 x 50 in a view with 5 px padding invalidates (45,
        // 15) to (75, 65).
        int left = key.x + getPaddingLeft();
        int top = key.y + getPaddingTop();
        invalidate(left, top, left + key.width, top + key.height);
    }

    /**
     * 画一个按键：画布平移到 (key.x + keyDrawX, key.y + keyDrawY) 后画背景，再在背景 padding 内居中画标签或图标，
     * 最后把画布平移回来。单字符标签用 keyTextSize，多字符标签用 labelTextSize 并加粗；按键的 isTextBold 也加粗。
     *
     * @param mKeyBackground     键盘默认的按键背景
     * @param mBackgroundPadding 用来取背景 padding 的 Rect，画完后清空
     * @param keyDrawX           键盘左侧的偏移（View 的 paddingLeft）
     * @param keyDrawY           键盘顶部的偏移（View 的 paddingTop）
     */
    protected void onBufferDrawKey(ZNKeyboard.Key key, Canvas canvas, Paint paint, Drawable mKeyBackground,
                                   Rect mBackgroundPadding, int keyDrawX, int keyDrawY) {
        // A key's own background wins. Otherwise the shared default drawable is used, and its
        // state and bounds are rewritten for every key it paints.
        Drawable keyBackground = key.background != null ? key.background : mKeyBackground;
        int[] drawableState = key.getCurrentDrawableState();
        keyBackground.getPadding(mBackgroundPadding);
        keyBackground.setState(drawableState);
        Rect bounds = keyBackground.getBounds();
        // Bounds are always set from (0, 0), so comparing right and bottom with the key size is
        // enough to see whether they must change.
        if (key.width != bounds.right || key.height != bounds.bottom) {
            keyBackground.setBounds(0, 0, key.width, key.height);
        }
        canvas.translate(key.x + keyDrawX, key.y + keyDrawY);
        keyBackground.draw(canvas);

        String label = key.label == null ? null : adjustCase(key.label).toString();
        if (label != null) {
            // "删除" on a key with one code counts as long and is drawn bold at labelTextSize; a
            // two-letter label on a key with two codes does not.
            boolean isLongLabel = label.length() > 1 && key.codes.length < 2;
            // A key's own textSize replaces both defaults, but long labels are still drawn bold.
            if (key.textSize > 0) {
                paint.setTextSize(key.textSize);
            } else {
                paint.setTextSize(isLongLabel ? mLabelTextSize : mKeyTextSize);
            }
            paint.setTypeface(isLongLabel || key.isTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            ColorStateList textColor = key.textColor != null ? key.textColor : mKeyTextColor;
            // The color follows the key's drawable state, so a key without state_enabled gets the
            // faded color built by withDisabledState.
            paint.setColor(textColor.getColorForState(drawableState, textColor.getDefaultColor()));
            paint.setShadowLayer(mShadowRadius, 0, 0, mShadowColor);
            // x is the middle of the padded area; y puts the baseline at half the text height
            // minus descent below the area's middle. With key height 60, no padding, size 18 and
            // descent 4, y = 30 + 7 = 37.
            canvas.drawText(label,
                    (key.width - mBackgroundPadding.left - mBackgroundPadding.right) / 2
                            + mBackgroundPadding.left,
                    (key.height - mBackgroundPadding.top - mBackgroundPadding.bottom) / 2
                            + (paint.getTextSize() - paint.descent()) / 2 + mBackgroundPadding.top,
                    paint);
            // Leaves the shared paint without a shadow when this call returns.
            paint.setShadowLayer(0, 0, 0, 0);
        } else if (key.icon != null) {
            key.icon.setState(drawableState);
            // The icon is centered by its intrinsic size. An icon of 40 px in a 30 px wide area
            // gets x = -5 and extends past the area.
            int drawableX = (key.width - mBackgroundPadding.left - mBackgroundPadding.right
                    - key.icon.getIntrinsicWidth()) / 2 + mBackgroundPadding.left;
            int drawableY = (key.height - mBackgroundPadding.top - mBackgroundPadding.bottom
                    - key.icon.getIntrinsicHeight()) / 2 + mBackgroundPadding.top;
            canvas.translate(drawableX, drawableY);
            key.icon.setBounds(0, 0, key.icon.getIntrinsicWidth(), key.icon.getIntrinsicHeight());
            key.icon.draw(canvas);
            canvas.translate(-drawableX, -drawableY);
        }
        canvas.translate(-key.x - keyDrawX, -key.y - keyDrawY);
        mBackgroundPadding.setEmpty();
    }

    /**
     * 键盘处于 shift 状态时，把不超过 2 个字符的小写标签转成大写（与 KeyboardView 的处理一致）。
     */
    protected CharSequence adjustCase(CharSequence label) {
        Keyboard keyboard = getKeyboard();
        // While shifted, "a" becomes "A", but "abc" and "Ab" stay as they are. toUpperCase uses
        // the default locale.
        if (keyboard != null && keyboard.isShifted() && label != null && label.length() < 3
                && Character.isLowerCase(label.charAt(0))) {
            return label.toString().toUpperCase();
        }
        return label;
    }

    /**
     * 主题给的文字颜色若没有区分 enabled 状态，就补一个淡色的不可用状态，让禁用的按键看得出来。
     */
    private static ColorStateList withDisabledState(ColorStateList colors) {
        int[] disabledState = {-android.R.attr.state_enabled};
        int normal = colors.getDefaultColor();
        // A list that already gives disabled and enabled keys different colors is kept unchanged.
        if (colors.isStateful() && colors.getColorForState(disabledState, normal)
                != colors.getColorForState(new int[]{android.R.attr.state_enabled}, normal)) {
            return colors;
        }
        // Opaque black, alpha 255, gives a disabled alpha of (int) 76.5 = 76.
        int disabled = Color.argb((int) (Color.alpha(normal) * DISABLED_TEXT_ALPHA),
                Color.red(normal), Color.green(normal), Color.blue(normal));
        // The disabled spec must come before the empty spec, because the empty spec matches every
        // state and the first match is used.
        return new ColorStateList(new int[][]{disabledState, new int[0]}, new int[]{disabled, normal});
    }

    private static int[] sortedAttrs(int... attrs) {
        int[] sorted = attrs.clone();
        Arrays.sort(sorted);
        return sorted;
    }

    private static int indexOf(int attr) {
        // Valid only for the six attributes in KEYBOARD_VIEW_ATTRS; any other attribute gives a
        // negative index.
        return Arrays.binarySearch(KEYBOARD_VIEW_ATTRS, attr);
    }
}
