/*
 * Replaces a span of text with a coloured badge holding a fixed label, using sizes converted
 * through UIUtils at construction. getSize reports the badge's width so the layout reserves room,
 * and draw paints the box and the label into that room. Both measure the label at the badge text
 * size and must agree, or the badge would overlap the next text or leave a gap. The shared Paint
 * is changed only for the duration of each call.
 */
package com.pelnerex.smartword.widget.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.style.ReplacementSpan;

import com.pelnerex.core.util.UIUtils;

/**
 * Draws a short label as a small badge in place of the spanned text: the label in white, smaller
 * than the line's text, on a rounded box of the given colour, centred on the line.
 */
public class IconTextSpan extends ReplacementSpan {
    private final int backgroundColor;
    private final String text;
    private final float textSize;
    private final float paddingHorizontal;
    private final float paddingVertical;
    private final float radius;
    private final float marginLeft;

    /**
     * @param color colour resource of the badge
     * @param text  the label drawn in the badge
     */
    public IconTextSpan(Context context, @ColorRes int color, String text) {
        this.backgroundColor = ContextCompat.getColor(context, color);
        // A null label becomes empty, which makes the span zero wide and draw nothing.
        this.text = text == null ? "" : text;
        this.textSize = UIUtils.sp2px(context, 11);
        this.paddingHorizontal = UIUtils.dp2px(context, 4);
        this.paddingVertical = UIUtils.dp2px(context, 2);
        this.radius = UIUtils.dp2px(context, 3);
        this.marginLeft = UIUtils.dp2px(context, 2);
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fm) {
        if (text.isEmpty()) {
            return 0;
        }
        // The size is swapped in only for measuring and then put back, because the same Paint
        // measures the rest of the line; the width is the label plus two horizontal paddings plus
        // the left margin.
        float oldTextSize = paint.getTextSize();
        paint.setTextSize(textSize);
        float width = paint.measureText(text) + paddingHorizontal * 2 + marginLeft;
        paint.setTextSize(oldTextSize);
        return Math.round(width);
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (text.isEmpty()) {
            return;
        }
        int oldColor = paint.getColor();
        float oldTextSize = paint.getTextSize();
        Paint.Style oldStyle = paint.getStyle();
        boolean oldAntiAlias = paint.isAntiAlias();

        // The badge is centred on the line's text, measured with the line's own size.
        Paint.FontMetrics lineMetrics = paint.getFontMetrics();
        // ascent is negative, so this is the midpoint between the ascent and descent lines: with y
        // = 100, ascent -30 and descent 8 the centre is 89.
        float lineCenter = y + (lineMetrics.ascent + lineMetrics.descent) / 2;

        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        Paint.FontMetrics badgeMetrics = paint.getFontMetrics();
        float textHeight = badgeMetrics.descent - badgeMetrics.ascent;
        float boxHeight = textHeight + paddingVertical * 2;
        // The margin lies left of the box only, matching the single margin term in getSize.
        float left = x + marginLeft;
        float right = left + paint.measureText(text) + paddingHorizontal * 2;
        RectF box = new RectF(left, lineCenter - boxHeight / 2, right, lineCenter + boxHeight / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(box, radius, radius, paint);

        paint.setColor(Color.WHITE);
        // Puts the label's own ascent-descent midpoint on the line centre: with badge ascent -11
        // and descent 3 on a centre of 89, the baseline is 89 + 4 = 93.
        float baseline = lineCenter - (badgeMetrics.ascent + badgeMetrics.descent) / 2;
        canvas.drawText(text, left + paddingHorizontal, baseline, paint);

        // Restores every Paint setting changed above, since the caller reuses this Paint for the
        // text that follows.
        paint.setColor(oldColor);
        paint.setTextSize(oldTextSize);
        paint.setStyle(oldStyle);
        paint.setAntiAlias(oldAntiAlias);
    }
}
