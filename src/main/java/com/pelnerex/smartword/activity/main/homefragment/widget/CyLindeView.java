/*
 * Draws a segmented horizontal bar. On each draw, onDraw first strokes a rounded background track
 * across the vertical center, inset by capPadding on both sides. It then divides the track length
 * among the segments in proportion to each Segment's num and strokes them left to right on top,
 * using the narrower inner width. The outer pass sets outerStartX, outerStartY and outerStopX,
 * which the measuring, placing and inner drawing steps all read, so drawOutLayer must run first on
 * every draw. Segment colors are color resource ids, resolved through getResources() at draw time.
 */
package com.pelnerex.smartword.activity.main.homefragment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.pelnerex.smartword.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 画一条分段的横条，每段宽度按其数值占总数的比例计算
 */
public class CyLindeView extends View {

    private Paint paint;
    /**
     * Inset of the track from each side; a round cap reaches half the stroke width past the line's
     * end, and this padding leaves room for it. These defaults apply only in the one-argument
     * constructor, because the XML constructor replaces all three.
     */
    private float capPadding = 30;
    private float outWidth = 40;
    private float innerWidth = 30;

    List<Segment> segments = new ArrayList<>();

    public CyLindeView(Context context) {
        super(context);
        init(context);
    }

    public CyLindeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by their position in the styleable (0 cap padding, 2 outer width, 1
        // inner width); getDimension returns pixels, and -1 is used for any attribute missing from
        // the XML.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CyLindeView);
        capPadding = typedArray.getDimension(0, -1);
        outWidth = typedArray.getDimension(2, -1);
        innerWidth = typedArray.getDimension(1, -1);
        typedArray.recycle();

        init(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void init(Context context) {
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawLineChart(canvas);
    }

    /**
     * Adds every segment's num; an empty list gives 0.
     */
    private float getTotal(List<Segment> segments) {
        float total = 0;
        for (int i = 0; i < segments.size(); i++) {
            total += segments.get(i).num;
        }
        return total;
    }

    private void drawLineChart(Canvas canvas) {
        // 先画出外层底线
        drawOutLayer(canvas);

        // 再画内层各段
        DrawSegment[] drawSegments = initAndMeasureDrawSegment(outerStopX - outerStartX);

        layoutDrawSegments(drawSegments);

        drawInner(canvas, drawSegments);


    }

    private void layoutDrawSegments(DrawSegment[] drawSegments) {
        // Places the segments edge to edge, starting at the track's left end; with widths 60 and
        // 180 and a start of 30, the x values are 30 and 90.
        float x = outerStartX;
        for (DrawSegment drawSegment : drawSegments) {
            drawSegment.x = x;
            x += drawSegment.width;
        }

    }

    /**
     * The bar is split by share of the total. Example: a width of 300 with capPadding 30 gives
     * totalWidth 240; nums 1 and 3 sum to 4, so the first segment is 240*1/4 = 60 and the last is
     * 240-60 = 180.
     */
    private DrawSegment[] initAndMeasureDrawSegment(float totalWidth) {
        DrawSegment[] drawSegments = new DrawSegment[segments.size()];
        float total = getTotal(segments);
        float segmentTotalWidth = 0;

        for (int i = 0; i < segments.size(); i++) {
            Segment segment = segments.get(i);
            DrawSegment drawSegment = new DrawSegment();
            drawSegments[i] = drawSegment;
            drawSegment.color = segment.color;

            // 最后一段填充剩余宽度
            if (i != segments.size() - 1) {
                drawSegment.width = totalWidth * segment.num / total;
                segmentTotalWidth += drawSegment.width;
            } else {
                // Giving the last segment the remainder makes the segments end exactly at
                // outerStopX, whatever the float rounding in the shares before it.
                drawSegment.width = totalWidth - segmentTotalWidth;

            }
        }

        return drawSegments;
    }

    private void drawInner(Canvas canvas, DrawSegment[] drawSegments) {
        // With no segments only the background track shows; the check also keeps the index used
        // after the loop in range.
        if (drawSegments.length <= 0) {
            return;
        }
        paint.setStrokeJoin(Paint.Join.ROUND);
        // 第一段带起始圆点

        for (int i = 0; i < drawSegments.length; i++) {
            // The round cap on the first segment gives the bar its rounded left end; when more
            // segments follow, the next one starts at the same x and is drawn later, so it paints
            // over that segment's right cap.
            if (i == 0) {
                paint.setStrokeCap(Paint.Cap.ROUND);
            } else {
                paint.setStrokeCap(Paint.Cap.BUTT);
            }

            DrawSegment drawSegment = drawSegments[i];

            float startX = drawSegment.x;
            // The inner bar reuses the track's y, so it is centered inside the wider background
            // stroke.
            float startY = outerStartY;
            float stopX = startX + drawSegment.width;

            paint.setStrokeWidth(innerWidth);
            // drawSegment.color is a resource id, so it is resolved to an ARGB value here.
            paint.setColor(getResources().getColor(drawSegment.color));
            canvas.drawLine(startX, startY, stopX, startY, paint);

        }

        // 把结尾的圆点给补上
        DrawSegment drawSegment = drawSegments[drawSegments.length - 1];
        // A 1-pixel stroke with a round cap at the last segment's end adds a half circle of radius
        // innerWidth/2, which matches the rounded start.
        float startX = drawSegment.x + drawSegment.width - 1;
        float startY = outerStartY;
        float stopX = startX + 1;

        paint.setColor(getResources().getColor(drawSegment.color));
        paint.setStrokeCap(Paint.Cap.ROUND);

        canvas.drawLine(startX, startY, stopX, startY, paint);

    }

    private class DrawSegment {
        float width;
        int color;
        float x;
    }

    /**
     * Recomputed by drawOutLayer on each draw; outerStopY equals outerStartY, so the track is
     * horizontal.
     */
    private float outerStartX, outerStartY, outerStopX, outerStopY;

    private void drawOutLayer(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.c4_1_15));
        // Style and anti-aliasing set here stay on the shared paint for the inner segments drawn
        // afterwards.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(outWidth);
        paint.setAntiAlias(true);


        outerStartX = capPadding;
        // getHeight() / 2 is integer division, so an odd height rounds down; a height of 41 gives
        // y = 20.
        outerStartY = getHeight() / 2;
        outerStopX = getWidth() - capPadding;
        outerStopY = outerStartY;
        System.out.println("startX = " + outerStartX + ", startY = " + outerStartY + ", stopX = " + outerStopX + ", stopY = " + outerStopY);
        canvas.drawLine(outerStartX, outerStartY, outerStopX, outerStopY, paint);

    }


    /**
     * Keeps the caller's list itself and does not request a redraw; the new segments appear at the
     * next onDraw.
     */
    public void setSegments(List<Segment> segments) {
        this.segments = segments;
    }

    public static class Segment {
        float num;
        int color;

        /**
         * num is taken as an int and stored as a float, so every value here is a whole number.
         */
        public Segment(int num, int color) {
            this.num = num;
            this.color = color;
        }
    }
}
