/*
 * Draws a ring chart behind its RelativeLayout children. Each onDraw centers a square of side
 * diameter in the view and strokes one arc per segment, with a sweep proportional to the segment's
 * num, the arcs following one another around the full circle. onLayout recomputes diameter from
 * the laid-out size. The segments reuse CyLindeView.Segment, whose color is a color resource id.
 */
package com.pelnerex.smartword.activity.main.homefragment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelnerex.smartword.R;

import java.util.ArrayList;
import java.util.List;

public class UnitProgressView extends RelativeLayout {

    private int offset;
    /**
     * The default of 20 is always replaced in the constructor, by the attribute or by 10 when the
     * attribute is absent.
     */
    private float stokeWidth = 20;
    private final Paint paint;
    private final RectF rectF;
    private float diameter;
    private List<CyLindeView.Segment> segments = new ArrayList<>();


    public UnitProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.UnitProgressView);

        stokeWidth = typedArray.getDimension(0, 10);

        typedArray.recycle();

        // A ViewGroup skips onDraw by default, so without this call the ring would never be drawn.
        setWillNotDraw(false);

        paint = new Paint();
        paint.setStrokeWidth(stokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        // Used only until the first layout replaces it.
        diameter = 100f;
        rectF = new RectF();

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The stroke is centered on the arc path, so subtracting its width keeps the outer half
        // inside the view; a 200x160 view with stroke 20 and offset 0 gives a diameter of 140.
        diameter = Math.min(r - l, b - t) - stokeWidth - offset;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Centers the square; for the 200x160 example it runs from 30,10 to 170,150, and the top
        // stroke edge reaches y = 0.
        rectF.left = (getWidth() - diameter) / 2;
        rectF.top = (getHeight() - diameter) / 2;
        rectF.right = rectF.left + diameter;
        rectF.bottom = rectF.top + diameter;

        List<DrawSegment> drawSegments = initAndMeasureDrawSegmentWidth();
        layoutDrawSegment(drawSegments);
        for (DrawSegment drawSegment : drawSegments) {
            paint.setColor(getResources().getColor(drawSegment.color));
            // Angles are in degrees, with 0 at three o'clock and increasing clockwise; useCenter
            // false strokes only the arc, not wedges to the center.
            canvas.drawArc(rectF, drawSegment.startAngle, drawSegment.sweepAngle, false, paint);
        }

    }

    private void layoutDrawSegment(List<DrawSegment> drawSegments) {
        // last is an int, so each += truncates the running sum and start angles are whole degrees;
        // sweeps of 90, 90 and 180 give starts of 0, 90 and 180.
        int last = 0;
        for (DrawSegment drawSegment : drawSegments) {
            drawSegment.startAngle = last;
            last += drawSegment.sweepAngle;
        }
    }

    /**
     * The sweeps come from each segment's share of 360. Example: nums 1, 1 and 2 sum to 4, giving
     * 90, 90 and a last sweep of 360-180 = 180.
     */
    private List<DrawSegment> initAndMeasureDrawSegmentWidth() {
        int totalNum = getTotalNum(segments);
        List<DrawSegment> drawSegments = new ArrayList<>();
        int nowAngle = 0;
        for (int i = 0; i < segments.size(); i++) {

            CyLindeView.Segment segment = segments.get(i);
            DrawSegment drawSegment = new DrawSegment();
            drawSegments.add(drawSegment);
            drawSegment.color = segment.color;

            // 最后一段补足剩余角度
            if (i == segments.size() - 1) {
                // nowAngle is an int holding the truncated sum of the earlier sweeps, so the last
                // arc closes the circle from wherever those arcs ended.
                drawSegment.sweepAngle = (360 - nowAngle);
            } else {
                // segment.num is a float, so the division is done in float even though totalNum is
                // an int.
                float sweepAngle = 360 * segment.num / totalNum;
                drawSegment.sweepAngle = sweepAngle;
                nowAngle += sweepAngle;
            }
        }

        return drawSegments;
    }

    private class DrawSegment {
        int color;
        float startAngle = 0;
        float sweepAngle = 0;
    }

    /**
     * total is an int, and += truncates at each step; nums built by the Segment constructor are
     * whole numbers, so nothing is lost for them.
     */
    private int getTotalNum(List<CyLindeView.Segment> segments) {
        int total = 0;
        for (CyLindeView.Segment segment : segments) {
            total += segment.num;
        }
        return total;
    }

    /**
     * Stores the caller's list and does not request a redraw; the new arcs appear at the next
     * onDraw.
     */
    public void setSegments(List<CyLindeView.Segment> segments) {
        this.segments = segments;
    }
}
