/*
 * Draws a run of text as a filled rounded rectangle with the text inside it. getSize reserves the
 * text width plus padding, and draw paints the box in the background colour, then the text in the
 * text colour, and afterwards restores the paint's colour.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.setcalculatepanel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

public class RoundRectBackgroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;

    public RoundRectBackgroundColorSpan(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int textEndOffset = 20;
        int dr = 10;
        // This reserves 10 px before the text and 20 px after it, so text 50 px wide takes 80 px.
        return (int) paint.measureText(text, start, end) + dr + textEndOffset;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int color = paint.getColor();
        paint.setColor(bgColor);
        int topOffset = 1;
        int bottomOffset = 1;
        int textEndOffset = 20;
        // The box spans the text width plus 20 px and is inset 1 px at top and bottom. Because the
        // text is drawn at x + 10, there are 10 px inside the box on each side and 10 px of
        // reserved width outside it.
        RectF rectF = new RectF(x, top + topOffset, x + (int) paint.measureText(text, start, end) + textEndOffset, bottom - bottomOffset);
        float rx = 15;
        float ry = 15;

        //绘制圆角矩形
        canvas.drawRoundRect(rectF, rx, ry, paint);
        //在圆角矩形中心再绘制文字
        canvas.save();
        //根据top bottom获取中线（baseline）
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY = bottom - y - fm.descent;
        //将文字从baseline开始向上平移到对应位置
        int cc = (top - y - fm.ascent + transY) / 2;
        // Shifts the baseline so the glyphs sit midway between top and bottom. For example, with
        // top 0, y 40, bottom 50, ascent -30 and descent 8, transY is 2 and the shift is (0 - 40 +
        // 30 + 2) / 2 = -4, which moves the text up 4 px.
        canvas.translate(0, cc); //将文字在圆角矩形中绘制到中心
        int dr = 10;
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + dr, y, paint);
        canvas.restore();
        //恢复画笔现场
        paint.setColor(color);
    }
}
