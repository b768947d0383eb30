/*
 * Adds scroll listeners to a RecyclerView that track total scroll since registration and can map
 * vertical progress to a 0..1 ratio. addScrollRatioListener builds on addOnScrollListener, whose
 * wrapper sums each dx and dy and forwards both the totals and the deltas to the abstract
 * OnScrollListener.
 */
package com.pelnerex.core.util;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtils {

    public interface ScrollRatioListener {
        void onScroll(float ratio);
    }

    public static void addScrollRatioListener(@NonNull final RecyclerView recyclerView, final int reactDistance, @NonNull final ScrollRatioListener listener) {
        addScrollRatioListener(recyclerView, 0, reactDistance, listener);
    }

    public static void addScrollRatioListener(@NonNull final RecyclerView recyclerView, final int reactStart, final int reactDistance, @NonNull final ScrollRatioListener listener) {
        // A zero distance would divide by zero in getRatio, and a negative start is rejected as
        // well.
        if (reactStart < 0 || reactDistance <= 0) {
            throw new RuntimeException("Invalid Params");
        }
        RecyclerViewUtils.addOnScrollListener(recyclerView, new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int totalDx, int totalDy, int dx, int dy) {
                super.onScrolled(recyclerView, totalDx, totalDy, dx, dy);
                // With start 100 and distance 200, totalDy 200 gives 0.5, totalDy 50 clamps to 0,
                // and 400 clamps to 1.
                listener.onScroll(getRatio(totalDy - reactStart, reactDistance));
            }

            private float getRatio(int totalDy, int reactDistance) {
                return MathUtil.getValid((float) totalDy / reactDistance, 1f, 0f);
            }
        });
    }

    public static void addOnScrollListener(@NonNull final RecyclerView recyclerView, @NonNull final OnScrollListener scrollListener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Totals start at zero when the listener is added, so they measure scroll from that
            // moment, not from the list's top.
            private int totalDx = 0;
            private int totalDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollListener.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDx += dx;
                totalDy += dy;
                scrollListener.onScrolled(recyclerView, totalDx, totalDy, dx, dy);
            }
        });
    }

    /**
     * Both callbacks default to doing nothing, so subclasses override only what they need.
     */
    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int xTotal, int yTotal, int dx, int dy) {
        }

        public void onScrollStateChanged(RecyclerView recyclerView, int state) {

        }
    }
}
