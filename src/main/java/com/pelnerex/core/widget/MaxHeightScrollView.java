/*
 * Alters the height MeasureSpec before ScrollView measures: a fixed height forces an exact size,
 * and a max height caps the size allowed. Each setter clears the other's field and requests a new
 * layout, so only the last one set applies.
 */
package com.pelnerex.core.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that is never taller than its max height (it shrinks to a shorter content), or
 * that has a fixed height.
 */
public class MaxHeightScrollView extends ScrollView {
    /**
     * -1 marks a field as unset. Any value of 0 or less is ignored in onMeasure, which leaves
     * ordinary ScrollView measuring.
     */
    private int maxHeight = -1;
    private int fixedHeight = -1;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeightPx) {
        this.maxHeight = maxHeightPx;
        this.fixedHeight = -1;
        requestLayout();
    }

    public void setHeight(int heightPx) {
        this.fixedHeight = heightPx;
        this.maxHeight = -1;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
        } else if (maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // An UNSPECIFIED spec, as inside another scrolling parent, carries no useful size, so
            // only maxHeight bounds the height. Example: a parent allowing 800 with maxHeight 500
            // gives AT_MOST 500. Content 300 tall then measures 300, and content 900 tall measures
            // 500.
            int limit = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
