/*
 * Scrolls a RecyclerView that uses a LinearLayoutManager so a chosen item sits at the top.
 * scrollToTop jumps there directly. scrollToTopSmooth picks a path by whether the target is above,
 * inside or below the visible range. For targets below, it registers this object as a scroll
 * listener, so that when the smooth scroll goes idle onScrollStateChanged snaps the item to the
 * top. One instance tracks one pending index.
 */
package com.pelnerex.smartword.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 将RecyclerView滚动到指定位置并置顶
 */

public class RecycleViewFixer extends RecyclerView.OnScrollListener {

    private boolean shouldSmooth;
    private int index;

    public RecycleViewFixer() {
    }

    public void scrollToTop(RecyclerView recyclerView, int index) {
        // Indexes outside the adapter's range are ignored.
        if (index < 0 || index >= recyclerView.getAdapter().getItemCount())
            return;

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // An offset of 0 puts the item's top edge at the list's top.
        layoutManager.scrollToPositionWithOffset(index, 0);
    }

    public void scrollToTopSmooth(RecyclerView recyclerView, int index) {
        if (index < 0 || index >= recyclerView.getAdapter().getItemCount()) {
            return;
        }

        this.index = index;
        recyclerView.addOnScrollListener(this);

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // A smooth scroll upward stops once the target enters at the top edge, so no snap is
        // needed.
        if (index <= firstItem) {
            recyclerView.smoothScrollToPosition(index);
            recyclerView.removeOnScrollListener(this);
        } else if (index <= lastItem) {
            //考虑已经显示在屏幕上的情况
            View childAt = recyclerView.getChildAt(index - firstItem);
            if (childAt != null) {
                recyclerView.scrollBy(0, childAt.getTop());
            }
            recyclerView.removeOnScrollListener(this);
        } else {
            // A smooth scroll downward stops with the target at the bottom edge, so the snap
            // follows when scrolling goes idle.
            recyclerView.smoothScrollToPosition(index);
            shouldSmooth = true;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (shouldSmooth && newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Cleared first, so later idle states do not repeat the snap.
            shouldSmooth = false;
            scrollToTop(recyclerView, index);
        }
    }
}
