/*
 * Reads unit_exercise_id from an exercise submit reply, giving "" when the data object is missing.
 */
package com.pelnerex.smartword.task.word.exercise.submit;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;

@SuppressWarnings("unused")
public class HRSubmitExerciseWords extends HttpResult {
	HRData data;

	static class HRData {
		private String unit_exercise_id;
	}

	public String getUnitId() {
		if (DS.isNotNull(data)) {
			return DS.toString(data.unit_exercise_id);
		}
		return "";
	}
}
