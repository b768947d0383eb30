/*
 * Describes one GSHttpRequest for write-exercise word questions: the constructor keeps the student
 * unit id, addParam sends it under the student_unit_id key, and getPath builds the endpoint from
 * the module path, an API version and the words action, with HRExerciseQuestions given to the
 * superclass as the reply type.
 */
package com.pelnerex.smartword.task.word.exercise.write.words;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.task.word.exercise.composite.spell.words.HRExerciseQuestions;

import java.util.List;
import java.util.Map;

public class GetExerciseWatchSpellQuestionsTask extends GSHttpRequest<HRExerciseQuestions> {
	private String studentUnitId;
	public GetExerciseWatchSpellQuestionsTask(Context context, String studentUnitId, TaskListener<HRExerciseQuestions> taskListener) {
		super(context, taskListener, HRExerciseQuestions.class);
		this.studentUnitId = studentUnitId;
	}
	
	@Override
	protected String getPath() {
		return getPath("word/exercise/write", "v1.4.0", "words");
	}
	
	@Override
	protected void addParam(List<AbNameValuePair> params) {
		AbNameValuePair pair = new AbNameValuePair("student_unit_id", studentUnitId);
		params.add(pair);
	}
	
	@Override
	protected void setHeader(Map<String, String> header) {
		super.setHeader(header);
	}
}
