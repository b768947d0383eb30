/*
 * Resolves a custom view's measured size from the size it wants and the parent's MeasureSpec.
 */
package com.pelnerex.core.util;

import android.view.View;

/**
 * Measure helpers for custom views.
 */
public final class CustomViewUtil {
    private CustomViewUtil() {
    }

    public static int getSize(int suggested, int measureSpec) {
        return getSize(suggested, suggested, measureSpec);
    }

    /**
     * The size a view wanting max(suggested, desired) gets under the measure spec.
     */
    public static int getSize(int suggested, int desired, int measureSpec) {
        int wanted = Math.max(suggested, desired);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        // EXACTLY takes the spec size, AT_MOST caps the wanted size (200 under AT_MOST 150 gives
        // 150), and UNSPECIFIED returns the wanted size.
        switch (View.MeasureSpec.getMode(measureSpec)) {
            case View.MeasureSpec.EXACTLY:
                return specSize;
            case View.MeasureSpec.AT_MOST:
                return Math.min(wanted, specSize);
            default:
                return wanted;
        }
    }
}
