/*
 * Requests the studied words of one student unit from the word/student studiedWords path. It sends
 * the unit ID as student_unit_id and parses the reply into StudiedWordTaskResult.
 */
package com.pelnerex.smartword.task.word.student.studiedwords;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;

import java.util.List;
import java.util.Map;

public class StudiedWordTask extends GSHttpRequest<StudiedWordTaskResult> {
	/**
	 * Set once in the constructor and read by addParam when the request parameters are built.
	 */
	private String studentUnitID;

	public StudiedWordTask(Context context,
	                       TaskListener<StudiedWordTaskResult> taskListener,
	                       Class<StudiedWordTaskResult> httpResultClass,
	                       String studentUnitID) {
		super(context, taskListener, httpResultClass);
		this.studentUnitID = studentUnitID;
	}

	@Override
	protected void setHeader(Map<String, String> headers) {
		super.setHeader(headers);
	}

	@Override
	protected void addParam(List<AbNameValuePair> params) {
		params.add(new AbNameValuePair("student_unit_id", studentUnitID));
	}

	@Override
	protected String getPath() {
		return Utils.getPath("word/student", "v1.0.0", "studiedWords");
	}
}
