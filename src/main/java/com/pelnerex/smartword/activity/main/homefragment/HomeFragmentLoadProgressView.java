/*
 * Home-page progress view that skips the progress or swipe indicator when data is already shown,
 * unless the load was started by pulling down.
 */
package com.pelnerex.smartword.activity.main.homefragment;

import com.pelnerex.smartword.widget.loadprogressview.ILoadingViewHelper;
import com.pelnerex.smartword.widget.loadprogressview.LoadProgressView;

/**
 * Desc 首页专用LoadProgressView
 */
public class HomeFragmentLoadProgressView extends LoadProgressView {

    public HomeFragmentLoadProgressView(ILoadingViewHelper loadingViewHelper) {
        super(loadingViewHelper);
    }

    @Override
    protected void showProgressBarOrSwipeRefresh() {
        // With data on screen and no pull, the indicator is not shown, so automatic reloads update
        // the page quietly. With no data, or after a pull, the parent's behaviour runs as usual.
        if (!haveData() || isDownPull) {
            super.showProgressBarOrSwipeRefresh();
        }
    }
}
