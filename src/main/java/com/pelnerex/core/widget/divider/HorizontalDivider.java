/*
 * Paints the shape_horizontal_divider drawable as the background and takes its height from that
 * drawable instead of from the parent's offer.
 */
package com.pelnerex.core.widget.divider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.pelnerex.core.R;

/**
 * A thin horizontal line, as wide as its parent allows.
 */
public class HorizontalDivider extends View {
    private final Drawable line;

    public HorizontalDivider(Context context) {
        super(context);
        line = ContextCompat.getDrawable(context, R.drawable.shape_horizontal_divider);
        setBackground(line);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored. A drawable with no intrinsic height reports -1, so Math.max
        // keeps the line at least 1 px tall.
        int height = Math.max(1, line == null ? 1 : line.getIntrinsicHeight());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}
