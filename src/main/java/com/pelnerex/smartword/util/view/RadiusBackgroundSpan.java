/*
 * Draws a text range at its own size and color inside a rounded-rectangle outline in the
 * background color. getSize measures the text at that size, adds the corner radius on each side
 * plus 3 dp, and restores the paint's size. It keeps the result in mSize, which draw uses as the
 * box width, so draw relies on getSize having run for the same range.
 */
package com.pelnerex.smartword.util.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import com.pelnerex.core.util.UIUtils;

/**
 * 带圆角背景的span
 *
 */
public class RadiusBackgroundSpan extends ReplacementSpan {

    /**
     * Width from the latest getSize call, read by draw.
     */
    private int mSize;
    private int mBgColor;
    private final int textColor;
    private int mRadius;
    private final int textSize;

    public RadiusBackgroundSpan(int bgColor, int textColor, int textSize, int radius) {
        this.mBgColor = bgColor;
        this.textColor = textColor;
        this.mRadius = radius;
        this.textSize = textSize;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float oldTextSize = paint.getTextSize();
        paint.setTextSize(textSize);
        // For text measuring 40 px with a radius of 6, the span is 40 + 12 px plus 3 dp converted
        // to pixels.
        mSize = (int) paint.measureText(text, start, end) + mRadius * 2 + UIUtils.dp2px(3.0);
        paint.setTextSize(oldTextSize);
        return mSize;
    }

    /**
     * 绘制背景和文字
     *
     * @param x      左上角x
     * @param top    适合当前行的最高y
     * @param y      baseline的y
     * @param bottom 当前行的最低y
     * @param paint  画笔
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Typeface old = paint.getTypeface();
        int oldColor = paint.getColor();
        paint.setColor(mBgColor);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(textSize);
        // STROKE makes the rounded rectangle an outline only; FILL is set again before the text is
        // drawn.
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        // The baseline is raised 5 dp, and the box spans from 2 dp above the ascent to 2 dp below
        // the descent around that raised baseline.
        y-= UIUtils.dp2px(5.0);

        RectF rect = new RectF(x, y + paint.ascent()-UIUtils.dp2px(2.0), x + mSize, y + paint.descent()+UIUtils.dp2px(2.0));
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        paint.setColor(oldColor);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        // The text starts one radius in from the box's left edge, matching the radius padding
        // added in getSize.
        canvas.drawText(text, start, end, x + mRadius, y, paint);
        paint.setTypeface(old);
    }
}
