/*
 * Turns the origin-aware TaskListener2 callbacks into simpler hooks and routes each finished
 * request to exactly one outcome. Start and cancel are forwarded unchanged to onTaskStart and
 * onTaskCancel. On completion, onTaskComplete runs first for every result. Then a null result goes
 * to onNetworkBroken, and an error code claimed by onReturnSpecificErrorCode stops the flow there.
 * An unsuccessful result goes to onReturnToastMsgErrorCode, and anything else reaches
 * onSuccessReturn. The overrides that forward these calls are final, so subclasses change
 * behaviour only through the hooks.
 */
package com.pelnerex.core.helper.simplifier;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.InterceptResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.net.TaskListener2;
import com.pelnerex.core.util.DS;

public abstract class BaseTaskListener2<R extends HttpResult> implements TaskListener2<R> {
	private static final String TAG = "XZY_HTTP";

	public BaseTaskListener2() {}

	@Override
	public final void onTaskStart(TaskListener<R> origin) {
		this.onTaskStart();
	}

	@Override
	public void onIntercept(InterceptResult state, R httpResult, Exception e) {

	}

	@Override
	public final void onTaskComplete(TaskListener<R> origin, R httpResult, Exception e) {
		this.onTaskComplete(httpResult, e);

		// A null result counts as a network failure whether or not e is set, and the later checks
		// are skipped because they need a result.
		if (httpResult == null) {
			onNetworkBroken();
			return;
		}

		// The message passes through DS.toString before it reaches the hooks, whose errorHint
		// parameters are marked @NonNull.
		String msg = DS.toString(httpResult.getMessage());
		//拦截服务端特定错误码,如果被拦截则不进入下面的流程
		boolean b = this.onReturnSpecificErrorCode(httpResult.getState(), msg, httpResult);

		if (b) {
			return;
		}

		// Reached only when no specific error code was intercepted, so this handles the generic
		// server-side failure.
		if (!httpResult.isSuccess()) {
			//服务器返回错误
			onReturnToastMsgErrorCode(msg);
			return;
		}

		this.onSuccessReturn(httpResult);
	}

	@Override
	public final void onCancel() {
		this.onTaskCancel();
	}

	/**
	 * 此任务被人为的调用cancel的时候回调
	 */
	public abstract void onTaskCancel();

	/**
	 * 此任务已经执行完成，但不一定是成功或者失败
	 * @param httpResult           缺省为null
	 * @param e                    缺省为null
	 */
	public abstract void onTaskComplete(@Nullable R httpResult, @Nullable Exception e);

	/**
	 * 判断服务端特殊错误码
	 *
	 * @param state            服务端状态码
	 * @param errorHint        服务端错误信息 -- 若httpResult有异常，则该值缺省为 空串，"" [杜绝null指针]  -- 可选
	 * @param httpResult       返回的整个结果集
	 *                         <p>
	 *                         true为拦截，即本方法内 自行处理，后续方法不再被继续(onReturnToastMsgErrorCode 或者 onSuccessReturn)
	 *                         false为不拦截，即继续流程
	 */
	public boolean onReturnSpecificErrorCode(int state, @NonNull String errorHint, @NonNull R httpResult) {
		//用于拓展
		return false;
	}

	/**
	 * 网络错误  或者HTTP返回码异常 等
	 */
	public abstract void onNetworkBroken();

	/**
	 * http层面判断为成功，但是原始返回 最终判定为失败，基本上Toast提示即可
	 * 进入此方法之前，已经拦截了特殊的异常码
	 */
	public abstract void onReturnToastMsgErrorCode(@NonNull String errorHint);

	/**
	 * 此任务开始执行的时候回调
	 */
	public abstract void onTaskStart();

	public abstract void onSuccessReturn(@NonNull R httpResult);
}
