/*
 * Submits an exercise result as a non-GET request. The constructor builds an HPExerciseWordsResult
 * from the given words, count, exercise type, keyboard type and unit id. addParam sends it as Gson
 * JSON under "body", and the reply's unit_exercise_id is read through HRSubmitExerciseWords.
 */
package com.pelnerex.smartword.task.word.exercise.submit;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.activity.exercise.exercise.ExerciseRouter;
import com.pelnerex.smartword.activity.exercise.exercise.model.model.ExerciseWord;

import java.util.List;

public class SubmitExerciseResultTask extends GSHttpRequest<HRSubmitExerciseWords> {

	private HPExerciseWordsResult body;

	public SubmitExerciseResultTask(final Context context, TaskListener<HRSubmitExerciseWords> listener,
									List<ExerciseWord> wrongWordList,
									int submitWordNum,
									ExerciseRouter.ExerciseType exerciseType,
									String keyBoardType,
									final String studentUnitId) {
		super(context, listener, HRSubmitExerciseWords.class);

		// The arguments are reordered to match HPExerciseWordsResult, with studentUnitId before
		// keyBoardType and submitWordNum last. The word values are copied into strings here, so
		// later changes to the ExerciseWord objects do not reach the request.
		body = new HPExerciseWordsResult(wrongWordList, exerciseType, studentUnitId, keyBoardType, submitWordNum);
	}

	@Override
	protected String getPath() {
		return getPath("word/exercise", "v1.4.0", "submit");
	}

	@Override
	protected void addParam(List<AbNameValuePair> param) {
		param.add(new AbNameValuePair("body", new Gson().toJson(body)));
	}

	@Override
	protected boolean isGetMethod() {
		// Returning false marks this request as not a GET.
		return false;
	}
}
