/*
 * Draws a circular progress ring. setProgressRatio clamps and stores the ratio, then invalidates
 * the view. onDraw fits a square ring into the view and draws a grey full-circle track, a green
 * arc over it for the ratio, and the rounded percent in the centre. Stroke and text sizes are
 * fixed in code, converted from dp and sp through UIUtils.
 */
package com.pelnerex.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.pelnerex.core.util.UIUtils;

/**
 * A ring whose arc, from the top clockwise, shows a progress ratio from 0 to 1, with the percent
 * in its middle.
 */
public class ArcProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progressRatio;

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // One stroke width serves both paints, so the arc lies exactly over the track.
        float stroke = UIUtils.dp2px(context, 6);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xFFE5E5E5);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        // Round caps give the arc rounded ends that reach slightly past the sweep.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF1FB47A);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(UIUtils.sp2px(context, 14));
    }

    public void setProgressRatio(float ratio) {
        // Values outside 0..1 are clamped: 1.5 draws a full ring and -0.2 an empty one.
        progressRatio = Math.max(0f, Math.min(1f, ratio));
        invalidate();
    }

    public float getProgressRatio() {
        return progressRatio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // The ring fits the largest centred square and is inset by half the stroke, so the
        // stroke's outer edge stays inside the view.
        oval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Angle 0 points right and angles run clockwise, so -90 starts the arc at the top. A ratio
        // of 0.25 sweeps 90 degrees to the right side.
        canvas.drawArc(oval, -90, 360 * progressRatio, false, arcPaint);
        // Ascent is negative and descent positive, so subtracting their mean puts the text's
        // visual middle on the view's middle.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        // 0.456 shows "46%".
        canvas.drawText(Math.round(progressRatio * 100) + "%", getWidth() / 2f, baseline, textPaint);
    }
}
