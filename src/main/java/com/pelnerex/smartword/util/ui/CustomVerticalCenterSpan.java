/*
 * Replaces a range of text with the same characters drawn at a fixed text size, placed so that
 * their vertical middle lines up with the middle of the surrounding line's font. getSize and draw
 * each build a copy of the line's paint with that size. That way the width reported to the layout
 * matches what draw paints, and the caller's paint is left unchanged.
 */
package com.pelnerex.smartword.util.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.pelnerex.smartword.purejava.util.log.Sniffer;

/**
 * @Description 自定义span，使用自定义字号绘制文字，并使其与所在行的文字垂直居中对齐
 */

public class CustomVerticalCenterSpan extends ReplacementSpan
{
    /**
     * Passed straight to TextPaint.setTextSize, which takes pixels, so callers must convert any sp
     * value first.
     */
    private int fontSizeSp;

    /**
     * @param fontSizeSt
     *            span字体大小
     */
    public CustomVerticalCenterSpan(int fontSizeSt) {
        this.fontSizeSp = fontSizeSt;
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {

        // fm is left untouched, so the line height still comes from the surrounding text; only the
        // width reflects the custom size.
        CharSequence sub = text.subSequence(start, end);
        TextPaint tp = getCustomTextPaint(paint);
        return (int) tp.measureText(sub.toString());
    }

    @Override
    public void draw(Canvas canvas,
                     CharSequence text,
                     int start,
                     int end,
                     float x,
                     int top,
                     int y,
                     int bottom,
                     Paint paint) {

        CharSequence sub = text.subSequence(start, end);
        //外部文本的字体度量，用于求出该行文字的垂直中心
        Paint.FontMetricsInt fontmetricsHuman = paint.getFontMetricsInt();
        TextPaint tp = getCustomTextPaint(paint);
        // ascent is negative and descent positive, so their half-sum is the offset from the
        // baseline to the glyph middle: with ascent -40 and descent 10 this is -30/2 = -15, so the
        // line's middle is at y - 15.
        int ycenter = y + (fontmetricsHuman.descent + fontmetricsHuman.ascent)/2;
        Paint.FontMetricsInt fontmetrics = tp.getFontMetricsInt();
        //ascent 基准线以上往上数，负数；descent 基准线以下往下数，正数
        Sniffer.get().debug("","fontmetrics = " + fontmetrics.toString());
        //由中心位置反推自定义字号文字的基准线
        ycenter -= (fontmetrics.descent + fontmetrics.ascent)/2;
        canvas.drawText(sub.toString(), x, ycenter, tp);
    }

    private TextPaint getCustomTextPaint(Paint srcPaint) {
        TextPaint textPaint = new TextPaint(srcPaint);
        textPaint.setTextSize(fontSizeSp);
        return textPaint;
    }
}
