/*
 * Requests a class ranking list filtered by a ClassRankCondition. ClassRankTaskParam turns the
 * condition's sort and timeBucket codes into the strings for "type" and "date_type". getBody puts
 * both into one JSON object, which is sent as the "body" parameter. The reply is parsed as
 * ClassRankResult.
 */
package com.pelnerex.smartword.task.student.classes.ranklist;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.model.ClassRankCondition;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.student.classes.ranklist.intermediate.ClassRankResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassRankTask extends GSHttpRequest<ClassRankResult> {

	private ClassRankTaskParam param;
	
	public ClassRankTask(@Nullable Context context,
							@Nullable TaskListener<ClassRankResult> taskListener,
							ClassRankTaskParam param) {
		super(context, taskListener, ClassRankResult.class);
		this.param = param;
	}

	@Override
	protected void addParam(List<AbNameValuePair> param) {
		param.add(new AbNameValuePair("body", getBody()));
	}

	private String getBody() {
		JSONObject json = new JSONObject();
		try {
			// Both keys are always present, because an unmatched code yields "-1" and never null.
			json.put("type", this.param.type());
			json.put("date_type", this.param.dateType());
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
		return Utils.getPath("student/classes", "v1.0.0", "rankList");
	}

	public static class ClassRankTaskParam {

		/**
		 * Dereferenced in type and dateType, so it must be non-null.
		 */
		private final ClassRankCondition classRankCondition;

		public ClassRankTaskParam(ClassRankCondition classRankCondition) {
			this.classRankCondition = classRankCondition;
		}

		public String type(){
			String res;
			// Only sort codes 11, 12 and 13 map to "1", "2" and "3". For example, sort 12 gives
			// "2" and sort 14 falls to the default, "-1".
			switch (classRankCondition.sort) {
				case 11:
					res = "1";
					break;
				case 12:
					res = "2";
					break;
				case 13:
					res = "3";
					break;
				default:
					res = "-1";
					break;
			}
			return res;
		}

		public String dateType(){
			String res;
			// Same scheme offset by ten: timeBucket 21 gives "1", 23 gives "3", and any other
			// value gives "-1".
			switch (classRankCondition.timeBucket) {
				case 21:
					res = "1";
					break;
				case 22:
					res = "2";
					break;
				case 23:
					res = "3";
					break;
				default:
					res = "-1";
					break;
			}
			return res;
		}
	}
}
