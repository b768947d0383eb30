/*
 * Counts clicks toward a fixed target. Clicks keep counting past the target until clear resets
 * them to zero.
 */
package com.pelnerex.core.util.click;

/**
 * Counts clicks until a number is reached.
 */
public class ContinueClickCounter {
    private final int needClicks;
    private int clicks;

    public ContinueClickCounter(int needClicks) {
        this.needClicks = needClicks;
    }

    public void click() {
        clicks++;
    }

    public boolean isClickEnough() {
        return clicks >= needClicks;
    }

    public int getNeedClickRemain() {
        // Floored at 0, so with 3 needed and 5 clicks this gives 0, not -2.
        return Math.max(0, needClicks - clicks);
    }

    public void clear() {
        clicks = 0;
    }
}
