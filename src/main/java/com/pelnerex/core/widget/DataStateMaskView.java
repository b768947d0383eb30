/*
 * Covers a screen's content with a white layer that absorbs touches, whose look follows one
 * STATUS. HAVE_DATA hides the layer, and LOADING_STATE shows it bare. EMPTY_DATA and
 * NETWORK_BROKEN show the matching view placed on the layer. Every status change and every view
 * swap ends in apply, which sets the visibility of the layer and both child views from the current
 * status.
 */
package com.pelnerex.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Lies over a screen's content and shows the state of its data: hidden when there is data, a
 * plain cover while it loads, or the empty-data or network-broken view.
 */
public class DataStateMaskView extends FrameLayout {
    public enum STATUS {
        LOADING_STATE,
        HAVE_DATA,
        EMPTY_DATA,
        NETWORK_BROKEN
    }

    /**
     * Starts in HAVE_DATA, matching the GONE set in the constructor.
     */
    private STATUS status = STATUS.HAVE_DATA;
    @Nullable
    private View emptyDataView;
    @Nullable
    private View networkBrokenView;

    public DataStateMaskView(Context context) {
        this(context, null);
    }

    public DataStateMaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Clickable, so touches on the visible layer don't reach the content under it.
        setClickable(true);
        setVisibility(GONE);
    }

    public STATUS getStatus() {
        return status;
    }

    public void setEmptyDataView(@Nullable View view) {
        emptyDataView = replace(emptyDataView, view);
        // Running apply after a swap gives the new view the visibility of the current status right
        // away.
        apply();
    }

    public void setNetworkBrokenView(@Nullable View view) {
        networkBrokenView = replace(networkBrokenView, view);
        apply();
    }

    /**
     * Removes the old view, then detaches the new one from any other parent, since a view can have
     * only one. The new view is added to fill the layer and returned for storage; a null view just
     * removes the old one.
     */
    private View replace(@Nullable View old, @Nullable View view) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public void showLoading() {
        setStatus(STATUS.LOADING_STATE);
    }

    public void showHaveData() {
        setStatus(STATUS.HAVE_DATA);
    }

    public void showEmptyData() {
        setStatus(STATUS.EMPTY_DATA);
    }

    public void showNetworkBroken() {
        setStatus(STATUS.NETWORK_BROKEN);
    }

    private void setStatus(STATUS status) {
        this.status = status;
        apply();
    }

    private void apply() {
        // In LOADING_STATE the layer shows with both child views GONE, so only the white cover is
        // seen. A status whose view was never set looks the same.
        setVisibility(status == STATUS.HAVE_DATA ? GONE : VISIBLE);
        if (emptyDataView != null) {
            emptyDataView.setVisibility(status == STATUS.EMPTY_DATA ? VISIBLE : GONE);
        }
        if (networkBrokenView != null) {
            networkBrokenView.setVisibility(status == STATUS.NETWORK_BROKEN ? VISIBLE : GONE);
        }
    }
}
