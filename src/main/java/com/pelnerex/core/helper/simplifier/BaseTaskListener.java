/*
 * Adapts the three-method TaskListener to a set of outcome callbacks. Every TaskListener call goes
 * to a private BaseTaskListener2, and each callback of that object comes back to the matching
 * method of this instance. The TaskListener methods are final, so subclasses cannot bypass the
 * dispatch and implement the outcome methods instead.
 */
package com.pelnerex.core.helper.simplifier;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;

/**
 * BaseTaskListener2's outcomes (network failure, specific code, error message, success) for a
 * plain TaskListener: an intercepted result still completes here, where a TaskListener2 would get
 * onIntercept instead. The dispatch itself is BaseTaskListener2's.
 */
public abstract class BaseTaskListener<R extends HttpResult> implements TaskListener<R> {
	/**
	 * Each override only calls the method of the same name on the enclosing instance, so this
	 * object holds no state of its own.
	 */
	private final BaseTaskListener2<R> dispatcher = new BaseTaskListener2<R>() {
		@Override
		public void onTaskCancel() {
			BaseTaskListener.this.onTaskCancel();
		}

		@Override
		public void onTaskComplete(@Nullable R httpResult, @Nullable Exception e) {
			BaseTaskListener.this.onTaskComplete(httpResult, e);
		}

		@Override
		public boolean onReturnSpecificErrorCode(int state, @NonNull String errorHint, @NonNull R httpResult) {
			return BaseTaskListener.this.onReturnSpecificErrorCode(state, errorHint, httpResult);
		}

		@Override
		public void onNetworkBroken() {
			BaseTaskListener.this.onNetworkBroken();
		}

		@Override
		public void onReturnToastMsgErrorCode(@NonNull String errorHint) {
			BaseTaskListener.this.onReturnToastMsgErrorCode(errorHint);
		}

		@Override
		public void onTaskStart() {
			BaseTaskListener.this.onTaskStart();
		}

		@Override
		public void onSuccessReturn(@NonNull R httpResult) {
			BaseTaskListener.this.onSuccessReturn(httpResult);
		}
	};

	@Override
	public final void onTaskStart(TaskListener<R> origin) {
		dispatcher.onTaskStart(origin);
	}

	@Override
	public final void onCancel() {
		// The TaskListener's onCancel reaches subclasses as onTaskCancel.
		dispatcher.onCancel();
	}

	@Override
	public final void onTaskComplete(TaskListener<R> origin, @Nullable R httpResult, @Nullable Exception e) {
		// httpResult and e may both be null; they are passed on as they arrive.
		dispatcher.onTaskComplete(origin, httpResult, e);
	}

	public abstract void onTaskCancel();

	public abstract void onTaskComplete(@Nullable R httpResult, @Nullable Exception e);

	/**
	 * True when the state was handled here: neither the error message nor success follows.
	 */
	public boolean onReturnSpecificErrorCode(int state, @NonNull String errorHint, @NonNull R httpResult) {
		// By default no state is claimed, so dispatch goes on as if this method were not there.
		return false;
	}

	public abstract void onNetworkBroken();

	public abstract void onReturnToastMsgErrorCode(@NonNull String errorHint);

	public abstract void onTaskStart();

	public abstract void onSuccessReturn(@NonNull R httpResult);
}
