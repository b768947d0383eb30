/*
 * Binds the student to an experience word set. The word-set id and unit number from
 * StudentBindUnitTaskParam are posted as one JSON "body" pair to the course/experience bindWordset
 * path, and the reply is parsed into a StudentBindUnitResult. It extends GSHttpRequest directly
 * and adds no putLocationParam entries.
 */
package com.pelnerex.smartword.task.course.experience.bindwordset;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.course.experience.bindwordset.intermediate.StudentBindUnitResult;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生绑定到体验课程
 */
public class StudentBindUnitTask extends GSHttpRequest<StudentBindUnitResult> {
	private StudentBindUnitTaskParam param;

	public StudentBindUnitTask(@Nullable Context context, @Nullable TaskListener<StudentBindUnitResult> listener, StudentBindUnitTaskParam param) {
		super(context, listener, StudentBindUnitResult.class);
		this.param = param;
	}

	@Override
	protected boolean isGetMethod() {
		return false;
	}

	@Override
	protected void addParam(List<AbNameValuePair> param) {
		param.add(new AbNameValuePair("body", getBody()));
	}

	/**
	 * Leaves the base headers as they are.
	 */
	@Override
	protected void setHeader(Map<String, String> headers) {
		super.setHeader(headers);
	}

	private String getBody() {
		JSONObject jo = new JSONObject();
		// A null wordsetId or unitNO removes that key. A JSONException leaves only the keys put
		// before it.
		try {
			jo.put("wordset_id", param.wordsetId);
			jo.put("unit_no", param.unitNO);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}

	public static class StudentBindUnitTaskParam {
		public String wordsetId;
		public String unitNO;
	}

	@Override
	protected String getPath() {
		return Utils.getPath("course/experience", "v1.5.0", "bindWordset");
	}
}
