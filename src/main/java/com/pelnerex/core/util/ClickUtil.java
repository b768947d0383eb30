/*
 * Debounces clicks with one app-wide timestamp read from the monotonic elapsedRealtime clock, so
 * changes to the wall clock do not affect it.
 */
package com.pelnerex.core.util;

import android.os.SystemClock;

/**
 * Tells a click that comes too soon after the last one.
 */
public final class ClickUtil {
    /**
     * Shared by every caller, so a click on one view can be too soon after a click on another; 0
     * means no click has been accepted yet.
     */
    private static long lastClickTime;

    private ClickUtil() {
    }

    /**
     * True when the previous click was less than interval ms ago; otherwise this click is
     * remembered and false is returned.
     */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        // A rejected click does not move lastClickTime: with interval 500, clicks at 1000, 1300
        // and 1600 ms give false, true, false.
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
