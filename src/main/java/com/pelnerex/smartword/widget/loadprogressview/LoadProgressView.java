/*
 * Shows either a full loading view or the swipe-refresh spinner, depending on whether data exists
 * and whether a pull-down started the load. showLoading uses isShowProgressDialog to choose, and
 * that returns true only when there is no data and no pull. hideLoading clears the pull flag and
 * hides both indicators. When the user pulled, callers set setDowPull(true) before showLoading, so
 * the spinner is used even when there is no data yet.
 */
package com.pelnerex.smartword.widget.loadprogressview;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

public class LoadProgressView implements IViewState {
	private final ILoadingViewHelper loadingViewHelper;
	/**
	 * Set through setDowPull. While it is true, the spinner is chosen even when haveData is false.
	 */
	protected boolean isDownPull = false;

	public LoadProgressView(ILoadingViewHelper loadingViewHelper) {
		this.loadingViewHelper = loadingViewHelper;
	}

	public void showLoading() {
		LogUtil.d("LS_WORDHomeTAG", LoadProgressView.class.getSimpleName() + ", showLoading");
		showProgressBarOrSwipeRefresh();
	}

	protected void showProgressBarOrSwipeRefresh() {
		if (loadingViewHelper == null) {
			return;
		}

		//如果没有数据，显示进度条；否则显示刷新条
		if (isShowProgressDialog()) {
			LogUtil.d("LS_WORDHomeTAG", LoadProgressView.class.getSimpleName() + ",没有有数据，加载进度显示progressWindow");
			loadingViewHelper.getViewHelper().showLoadingView();
		} else {
			LogUtil.d("LS_WORDHomeTAG", LoadProgressView.class.getSimpleName() + ",有数据，加载进度显示SwipeRefreshLayout");
			if (!loadingViewHelper.getRefreshLayout().isRefreshing()) {
				loadingViewHelper.getRefreshLayout().setRefreshing(true);
			}
		}
	}

	public void hideLoading() {
		LogUtil.d("LS_WORDHomeTAG", LoadProgressView.class.getSimpleName() + ", hideLoading");
		// Cleared first, so the next showLoading chooses by data alone unless a new pull is
		// reported.
		setDowPull(false);
		try {
			loadingViewHelper.getViewHelper().hideLoadingView();
			loadingViewHelper.getRefreshLayout().setRefreshing(false);
		} catch (Exception e) {
			Sniffer.get().e("", "LATER_TODO 发送邮件，查看为什么为空");
		}
	}

	@Override
	public boolean isShowProgressDialog() {
		return !haveData() && !isDownPull;
	}

	protected boolean haveData() {
		return loadingViewHelper != null ? loadingViewHelper.haveData() : false;
	}

	public void setDowPull(boolean downPull) {
		isDownPull = downPull;
	}
}
