/*
 * Draws one keyboard key onto a canvas for SysKeyboardView, which calls onBufferDrawKey once per
 * key with a shared Paint, a default background and a shared padding Rect. The key's background is
 * drawn first, then either its label or its icon, centred inside the background's padding. The
 * canvas is translated to the key's position for drawing and translated back afterwards, so the
 * next key starts from the same origin.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.newkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class ZNKeyboardView extends SysKeyboardView {
    public ZNKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZNKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onBufferDrawKey(ZNKeyboard.Key key, Canvas canvas, Paint paint, Drawable mKeyBackground, Rect mBackgroundPadding, int keyDrawX, int keyDrawY) {
        int [] drawableState;
        Drawable keyBackground;

        // A key's own background takes precedence, and the view-wide default is used only when the
        // key has none.
        keyBackground = key.background != null ? key.background : mKeyBackground;
        drawableState = key.getCurrentDrawableState();
        String label = key.label == null? null : adjustCase(key.label).toString();

        // getPadding writes into the shared Rect, which is cleared at the end so that one key's
        // padding never carries over to the next key.
        keyBackground.getPadding(mBackgroundPadding);
        keyBackground.setState(drawableState);

        Rect bounds = keyBackground.getBounds();

        // Bounds are reset only when the key's size differs from the current bounds, so background
        // drawables shared by same-sized keys are not resized on every draw.
        if (key.width != bounds.right || key.height != bounds.bottom) keyBackground.setBounds(0, 0, key.width, key.height);
        canvas.translate(key.x + keyDrawX, key.y + keyDrawY);
        keyBackground.draw(canvas);

        // A label wins over an icon. The text is centred in the padded area: with width 100 and
        // padding 10/20, x = (100-10-20)/2 + 10 = 45. The baseline is the padded vertical centre
        // plus (textSize - descent)/2, which lowers it so that the glyphs sit around the centre.
        if (label != null) {
            paint.setTextSize(key.textSize > 0 ? key.textSize : mLabelTextSize);
            paint.setTypeface(key.isTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            paint.setColor(key.textColor == null ? mKeyTextColor.getColorForState(key.getCurrentDrawableState(), 0) : key.textColor.getColorForState(key.getCurrentDrawableState(), 0));

            // Draw a drop shadow for the text
            paint.setShadowLayer(mShadowRadius, 0, 0, mShadowColor);

            // Draw the text
            canvas.drawText(label,
                            // Horizontal position is center of the key
                            (key.width - mBackgroundPadding.left -
                             mBackgroundPadding.right) / 2
                            + mBackgroundPadding.left, // 背景的paddingleft/right作用于文字显示
                            // Vertical position is center of the key
                            (key.height - mBackgroundPadding.top - mBackgroundPadding.bottom) / 2
                            + (paint.getTextSize() - paint.descent()) / 2 + mBackgroundPadding.top, // 背景的paddingtop/botom作用于文字显示
                            paint);
            // Turn off drop shadow
            paint.setShadowLayer(0, 0, 0, 0);
        } else if (key.icon != null) {
            key.icon.setState(drawableState);
            // Same centring as the label, using the icon's intrinsic size: width 100, padding
            // 10/20 and icon 30 gives (100-10-20-30)/2 + 10 = 30.
            int drawableX = (key.width - mBackgroundPadding.left
                             - mBackgroundPadding.right
                             - key.icon.getIntrinsicWidth()) / 2 + mBackgroundPadding.left;
            int drawableY = (key.height - mBackgroundPadding.top
                             - mBackgroundPadding.bottom
                             - key.icon.getIntrinsicHeight()) / 2 + mBackgroundPadding.top;
            canvas.translate(drawableX, drawableY);
            key.icon.setBounds(0, 0,
                               key.icon.getIntrinsicWidth(), key.icon.getIntrinsicHeight());
            key.icon.draw(canvas);
            // Undoes only the icon offset, so the outer key translation is still in place for the
            // reset below.
            canvas.translate(-drawableX, -drawableY);
        }
        canvas.translate(-key.x - keyDrawX, -key.y - keyDrawY);
        mBackgroundPadding.setEmpty();
    }
}
