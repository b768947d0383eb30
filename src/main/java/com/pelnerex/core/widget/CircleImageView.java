/*
 * Clips an ImageView's normal drawing to the largest circle centred in the view before the picture
 * is drawn.
 */
package com.pelnerex.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture in a circle.
 */
public class CircleImageView extends ImageView {
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The background is drawn before onDraw runs, so it isn't clipped to the circle.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so it follows size changes without needing a layout
        // hook.
        clipPath.reset();
        // The circle's diameter is the smaller side: a 100 by 60 view shows a 60-pixel circle in
        // its middle.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring the saved count removes the clip, so later drawing on this canvas isn't cut.
        canvas.restoreToCount(save);
    }
}
