/*
 * Throttles clicks. onClick checks the time since the last accepted click and passes the click on
 * to onViewClick only when enough time has passed. That time is either one static value shared by
 * all non-independent listeners or the listener's own. Subclasses implement onViewClick, and
 * onClick is final so the check can't be bypassed.
 */
package com.pelnerex.core.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops clicks coming too soon after the last one: by default the last
 * click of any such listener counts, so one tap can't open two things; an independent listener
 * only counts its own clicks.
 */
public abstract class ViewClickListener implements View.OnClickListener {
    public static final int DEFAULT_INTERVAL = 500;

    /**
     * Static, so it is shared by every default listener in the process.
     */
    private static long lastSharedClickTime;

    private final long interval;
    private final boolean independentInterval;
    private long lastOwnClickTime;

    public ViewClickListener() {
        this(DEFAULT_INTERVAL, false);
    }

    public ViewClickListener(boolean independentInterval) {
        this(DEFAULT_INTERVAL, independentInterval);
    }

    public ViewClickListener(int interval) {
        this(interval, false);
    }

    public ViewClickListener(int interval, boolean independentInterval) {
        this.interval = interval;
        this.independentInterval = independentInterval;
    }

    @Override
    public final void onClick(View v) {
        // uptimeMillis doesn't jump when the wall clock is changed.
        long now = SystemClock.uptimeMillis();
        long last = independentInterval ? lastOwnClickTime : lastSharedClickTime;
        // 0 means no click has been accepted yet, so the first click always passes. With interval
        // 500 and a click accepted at 1000, a click at 1300 is dropped and one at 1600 passes,
        // because dropped clicks don't reset the time.
        if (last != 0 && now - last < interval) {
            return;
        }
        if (independentInterval) {
            lastOwnClickTime = now;
        } else {
            lastSharedClickTime = now;
        }
        onViewClick(v);
    }

    protected abstract void onViewClick(View v);
}
