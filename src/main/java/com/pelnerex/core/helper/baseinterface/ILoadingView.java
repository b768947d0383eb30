/*
 * Contract for a loading indicator that can be shown with or without animation, hidden at once or
 * after a delay, and queried.
 */
package com.pelnerex.core.helper.baseinterface;

public interface ILoadingView {
	void showLoadingView(boolean animation);
	void showLoadingView();
	void hideLoadingView();
	void hideLoadingViewWithoutAnim();
	void hideLoadingViewDelayed(long delay);
	boolean isShowing();
}
