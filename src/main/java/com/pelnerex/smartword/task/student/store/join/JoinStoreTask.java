/*
 * Sends a join-store request with a store number and parses the reply as a bare HttpResult, so
 * only the base result fields are available. The number from JoinStoreTaskParam becomes the "sn"
 * key of a JSON object, passed as the single "body" parameter, and isGetMethod reports false.
 */
package com.pelnerex.smartword.task.student.store.join;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinStoreTask extends GSHttpRequest<HttpResult> {

	private JoinStoreTaskParam param;
	
	public JoinStoreTask(@Nullable Context context,
							@Nullable TaskListener<HttpResult> taskListener,
							JoinStoreTaskParam param) {
		super(context, taskListener, HttpResult.class);
		this.param = param;
	}

	@Override
	protected void addParam(List<AbNameValuePair> param) {
		param.add(new AbNameValuePair("body", getBody()));
	}

	@Override
	protected void setHeader(Map<String, String> header) {
		super.setHeader(header);
	}

	private String getBody() {
		JSONObject json = new JSONObject();
		try {
			// A null storeNO removes the key under org.json rules, which leaves the body as "{}".
			json.put("sn", this.param.storeNO);
		} catch (JSONException e) {
			// The exception is only printed, and the JSON built so far is still returned.
			e.printStackTrace();
		}
		return json.toString();
	}

	@Override
	protected boolean isGetMethod() {
		return false;
	}

	@Override
	protected String getPath() {
		return Utils.getPath("student/store", "v1.1.1", "join");
	}

	/**
	 * Built with the number up front. The field stays public and can be reassigned before the task
	 * reads it in getBody.
	 */
	public static class JoinStoreTaskParam {
		public String storeNO;

		public JoinStoreTaskParam(String storeNO) {
			this.storeNO = storeNO;
		}
	}
}
