/*
 * Fetches the result detail of one finished exercise from the word/exercise detail endpoint and
 * parses it as HRExerciseResultDetail. No request method override appears here, so the base class
 * default applies.
 */
package com.pelnerex.smartword.task.word.exercise.detail;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;

import java.util.List;
import java.util.Map;

public class GetExerciseResultTask extends GSHttpRequest<HRExerciseResultDetail> {

	public GetExerciseResultTask(final Context context, TaskListener<HRExerciseResultDetail> listener, String unitId) {
		super(context, listener, HRExerciseResultDetail.class);

		this.unitId = unitId;
	}

	@Override
	protected String getPath() {
		return getPath("word/exercise", "v1.4.0", "detail");
	}

	@Override
	protected void addParam(List<AbNameValuePair> param) {
		// The constructor's unitId is sent under unit_exercise_id, the same key
		// HRSubmitExerciseWords reads from a submit reply.
		param.add(new AbNameValuePair("unit_exercise_id", unitId));
	}

	private String unitId;

	@Override
	protected void setHeader(Map<String, String> header) {
		super.setHeader(header);
	}
}
