/*
 * Applies the app's spinner style to a SwipeRefreshLayout from resources: size, colour and resting
 * offset. A null layout is ignored.
 */
package com.pelnerex.smartword.util;

import android.support.v4.widget.SwipeRefreshLayout;

import com.pelnerex.smartword.R;

public class RefreshLayoutStyle {
    /**
     * 设置下拉刷新组件
     */
    public static void setStyle(SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout == null) {
            return;
        }
        //设置进度圈大小
        int res = swipeRefreshLayout.getContext().getResources().getInteger(R.integer.swipe_refresh_layout_size);
        // A resource value of 1 selects DEFAULT and any other value selects LARGE, so size can
        // vary per resource configuration.
        swipeRefreshLayout.setSize(res == 1 ? SwipeRefreshLayout.DEFAULT : SwipeRefreshLayout.LARGE);

        //设置进度圈的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.c1_1);

        int end = swipeRefreshLayout.getContext().getResources().getDimensionPixelSize(R.dimen.swipe_refresh_layout_end);
        // true scales the spinner while it is pulled; end is the pixel offset where the spinner
        // comes to rest.
        swipeRefreshLayout.setProgressViewEndTarget(true, end);
    }
}
