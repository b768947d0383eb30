/*
 * Sends a join-class request carrying the class password from a JoinClassTaskParam, and the reply
 * is parsed as JoinClassResult. addParam wraps a one-key JSON object as the single "body"
 * parameter, isGetMethod reports false, and getPath picks the student/classes join path.
 */
package com.pelnerex.smartword.task.student.classes.join;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.student.classes.join.intermediate.JoinClassResult;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinClassTask extends GSHttpRequest<JoinClassResult> {

	/**
	 * Must be non-null by the time getBody runs, because it is dereferenced there without a check.
	 */
	private JoinClassTaskParam param;
	
	public JoinClassTask(@Nullable Context context,
							@Nullable TaskListener<JoinClassResult> taskListener,
							JoinClassTaskParam param) {
		super(context, taskListener, JoinClassResult.class);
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
			// A null classPassword removes the key under org.json rules, which leaves the body as
			// "{}".
			json.put("class_password", this.param.classPassword);
		} catch (JSONException e) {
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
		return Utils.getPath("student/classes", "v1.1.1", "join");
	}
}
