/*
 * Requests the student home page list through SmartWordBaseHttpRequest instead of GSHttpRequest,
 * and parses the reply as HomeResult. addParam adds nothing and setHeader only delegates. The
 * request method and any other request data come from the base class.
 */
package com.pelnerex.smartword.task.student.homepage.list;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.task.student.homepage.list.HomeTaskParam;
import com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate.HomeResult;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.SmartWordBaseHttpRequest;

import java.util.List;
import java.util.Map;

public class HomeTask extends SmartWordBaseHttpRequest<HomeResult> {

	private HomeTaskParam param;

	public HomeTask(@Nullable Context context,
							@Nullable TaskListener<HomeResult> taskListener,
							HomeTaskParam param) {
		super(context, taskListener, HomeResult.class);
		this.param = param;
	}

	@Override
	protected void addParam(List<AbNameValuePair> param) { }

	/**
	 * Overrides without change, so the headers are exactly those the base class sets.
	 */
	@Override
	protected void setHeader(Map<String, String> header) {
		super.setHeader(header);
	}

	@Override
	protected String getPath() {
		return Utils.getPath("student/homepage", "v1.5.0", "list");
	}
}
