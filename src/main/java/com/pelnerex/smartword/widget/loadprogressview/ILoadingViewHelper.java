/*
 * Gives a loading view its view helper, swipe-refresh layout, and whether data is already shown.
 */
package com.pelnerex.smartword.widget.loadprogressview;

import android.support.v4.widget.SwipeRefreshLayout;

import com.pelnerex.core.helper.activityhelper.ViewHelper;

public interface ILoadingViewHelper {
	ViewHelper getViewHelper();
	SwipeRefreshLayout getRefreshLayout();
	boolean haveData();
}
