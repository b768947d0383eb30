/*
 * Draws its text itself over a rounded box while reporting the same size the plain text would
 * have, so the highlight never moves the layout. getSize and draw both measure the spanned range
 * with the caller's Paint.
 */
package com.pelnerex.smartword.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.text.style.ReplacementSpan;

import com.pelnerex.core.util.UIUtils;

/**
 * Highlights the spanned text: a rounded box of the background colour behind it, the text drawn
 * over it in the given colour. The text keeps its size and width, so the line does not move.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {
    private final int backgroundColor;
    private final int textColor;
    private final float radius = UIUtils.dp2px(3.0);

    /**
     * @param backgroundColor colour value of the box
     * @param textColor       colour value of the text
     */
    public RoundedBackgroundSpan(@ColorInt int backgroundColor, @ColorInt int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Filling fm with the paint's own metrics keeps the line height what the unspanned
            // text would give.
            paint.getFontMetricsInt(fm);
        }
        // Rounded to whole pixels because getSize returns an int; draw measures again and uses the
        // float width.
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();

        float width = paint.measureText(text, start, end);
        // The box runs from the ascent line to the descent line around baseline y, not from top to
        // bottom, so the line spacing stays uncovered.
        RectF box = new RectF(x, y + paint.ascent(), x + width, y + paint.descent());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(box, radius, radius, paint);

        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);

        // Colour and style are put back because the caller reuses this Paint.
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }
}
