/*
 * Rescales the app's DisplayMetrics so that a layout designed for a fixed width fills the real
 * screen width. init must run first: it saves the device's original density values and derives
 * target ones into shared static fields. setAdapt writes the targets into a context's metrics, and
 * setOrigin writes the originals back.
 */
package com.pelnerex.smartword.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕适配工具
 */
public class ScreenAdaptationUtil {
    private static int targetDensityDpi;
    private static float targetDensity;
    private static float targetScaledDensity;

    private static float originDensity;
    private static float originScaledDensity;
    private static int originDensityDpi;

    public static void init(Context context, int designWidth) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        originDensity = displayMetrics.density;
        originScaledDensity = displayMetrics.scaledDensity;
        originDensityDpi = displayMetrics.densityDpi;

        // Example: a 1080-px-wide screen with designWidth 360 gives density 3.0 and densityDpi
        // 480, and the scaled density keeps the user's font-scale ratio. Calling init after
        // setAdapt would store the adapted values as the originals.
        targetDensity = displayMetrics.widthPixels / (float) designWidth;
        targetScaledDensity = targetDensity * (displayMetrics.scaledDensity / displayMetrics.density);
        targetDensityDpi = (int) (targetDensity * 160);
    }

    public static void setAdapt(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetScaledDensity;
        displayMetrics.densityDpi = targetDensityDpi;
    }

    public static void setOrigin(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        displayMetrics.density = originDensity;
        displayMetrics.scaledDensity = originScaledDensity;
        displayMetrics.densityDpi = originDensityDpi;
    }
}
