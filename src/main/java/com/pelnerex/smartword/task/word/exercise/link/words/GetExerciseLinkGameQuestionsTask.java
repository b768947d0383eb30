/*
 * Requests the link-game questions for one student unit from the word/exercise/link endpoint. It
 * sends student_unit_id and parses the reply into HRExerciseQuestions, the type shared with the
 * spell question tasks.
 */
package com.pelnerex.smartword.task.word.exercise.link.words;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.task.word.exercise.composite.spell.words.HRExerciseQuestions;

import java.util.List;
import java.util.Map;

public class GetExerciseLinkGameQuestionsTask extends GSHttpRequest<HRExerciseQuestions> {
	/**
	 * Given once in the constructor and read only when the parameters are built.
	 */
	private String studentUnitId;

	public GetExerciseLinkGameQuestionsTask(Context context,
	        String studentUnitId, TaskListener<HRExerciseQuestions> listener) {
		super(context, listener, HRExerciseQuestions.class);
		this.studentUnitId = studentUnitId;
	}

	@Override
	protected String getPath() {
		return getPath("word/exercise/link", "v1.4.0", "words");
	}

	@Override
	protected void addParam(List<AbNameValuePair> param) {
		param.add(new AbNameValuePair("student_unit_id", studentUnitId));
	}

	@Override
	protected void setHeader(Map<String, String> header) {
		// Adds no headers of its own; this only calls the base request.
		super.setHeader(header);
	}
}
