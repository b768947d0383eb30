/*
 * Binds a mobile number by sending the mobile and captcha from BindPhoneTaskParam as two separate
 * pairs to the my bindMobile path. The reply is parsed into a BindPhoneResult.
 */
package com.pelnerex.smartword.task.my.bindmobile;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.my.bindmobile.intermediate.BindPhoneResult;

import java.util.List;
import java.util.Map;

/**
 * 绑定手机号
 * */
public class BindPhoneTask extends GSHttpRequest<BindPhoneResult> {
	private BindPhoneTaskParam param;

	public BindPhoneTask(@Nullable Context context, @Nullable TaskListener<BindPhoneResult> listener, BindPhoneTaskParam param) {
		super(context, listener, BindPhoneResult.class);
		this.param = param;
	}

	/**
	 * There is no isGetMethod override, so the request method is the base class default. No JSON
	 * body is built here.
	 */
	@Override
	protected void addParam(List<AbNameValuePair> param) {
		param.add(new AbNameValuePair("mobile", this.param.mobile));
		param.add(new AbNameValuePair("captcha", this.param.captcha));
	}

	/**
	 * Passes the headers to the base class unchanged.
	 */
	@Override
	protected void setHeader(Map<String, String> headers) {
		super.setHeader(headers);
	}

	@Override
	protected String getPath() {
		return Utils.getPath("my", "v1.0.0", "bindMobile");
	}

	public static class BindPhoneTaskParam {
		public String mobile;
		public String captcha;
	}
}
