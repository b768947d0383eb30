/*
 * Ties a task's lifecycle to one ViewHelper: starting shows the loading window, and both cancel
 * and completion hide it, so the window closes whichever way the task ends.
 */
package com.pelnerex.core.helper.simplifier;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.net.HttpResult;

/**
 * A task listener for a screen: the loading window shows while the task runs, and the server's
 * error message is toasted before onFailedReturn. Subclasses handle success and network failure.
 */
public abstract class ViewHelperTaskListener<R extends HttpResult> extends BaseTaskListener<R> {
	private final ViewHelper taskViewHelper;

	public ViewHelperTaskListener(ViewHelper viewHelper) {
		this.taskViewHelper = viewHelper;
	}

	@Override
	public void onTaskStart() {
		// ViewHelper ignores this once the screen has been destroyed.
		taskViewHelper.showLoadingView();
	}

	@Override
	public void onTaskCancel() {
		taskViewHelper.hideLoadingView();
	}

	@Override
	public void onTaskComplete(@Nullable R httpResult, @Nullable Exception e) {
		taskViewHelper.hideLoadingView();
	}

	@Override
	public void onReturnToastMsgErrorCode(@NonNull String errorHint) {
		// The toast comes first, then the hook; an override of this method that does not call
		// super loses both.
		taskViewHelper.toast(errorHint);
		onFailedReturn();
	}

	/**
	 * The server answered with an error (its message has been toasted).
	 */
	public void onFailedReturn() {
	}
}
