/*
 * Clips the children drawn by dispatchDraw to a rounded rectangle the size of the layout. Each
 * corner's radius is either the set radius or 0. The setters store the radius and corner flags and
 * invalidate, so the clip path is rebuilt from them on the next draw. BaseDialog uses this layout
 * to round dialog content.
 */
package com.pelnerex.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children are clipped to a rectangle with rounded corners; each corner can be
 * left square.
 */
public class RoundCornerLayout extends FrameLayout {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private int radius;
    private boolean topLeft = true;
    private boolean topRight = true;
    private boolean bottomRight = true;
    private boolean bottomLeft = true;

    public RoundCornerLayout(Context context) {
        this(context, null);
    }

    public RoundCornerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setRadius(int radiusPx) {
        this.radius = radiusPx;
        invalidate();
    }

    public void setCornerEnabled(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
        invalidate();
    }

    /**
     * Only children are clipped; the layout's own background is drawn before dispatchDraw and
     * keeps square corners.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A radius of 0 or less skips clipping entirely.
        if (radius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        float tl = topLeft ? radius : 0;
        float tr = topRight ? radius : 0;
        float br = bottomRight ? radius : 0;
        float bl = bottomLeft ? radius : 0;
        clipPath.reset();
        // The array holds the x and y radii of each corner, clockwise from top-left.
        // setCornerEnabled(true, true, false, false) with radius 20 gives {20,20,20,20,0,0,0,0},
        // rounding only the top.
        clipPath.addRoundRect(bounds, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        // Restoring the saved count removes the clip for later drawing.
        canvas.restoreToCount(save);
    }
}
