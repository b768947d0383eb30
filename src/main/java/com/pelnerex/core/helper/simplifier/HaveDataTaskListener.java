/*
 * Gives empty bodies to the cancel, completion, network-failure, error-message and start hooks
 * inherited from BaseTaskListener, so a subclass overrides only the callbacks it cares about.
 */
package com.pelnerex.core.helper.simplifier;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.HttpResult;

public abstract class HaveDataTaskListener<R extends HttpResult> extends BaseTaskListener<R> {

	@Override
	public void onTaskCancel() {

	}

	@Override
	public void onTaskComplete(@Nullable R httpResult, @Nullable Exception e) {

	}

	@Override
	public void onNetworkBroken() {

	}

	@Override
	public void onReturnToastMsgErrorCode(@NonNull String errorHint) {

	}

	@Override
	public void onTaskStart() {

	}
}
