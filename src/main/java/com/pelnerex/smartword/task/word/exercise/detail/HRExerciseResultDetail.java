/*
 * Turns the exercise-detail reply into the start parameters of ExerciseFinishActivity, converting
 * the string fields with DS helpers.
 */
package com.pelnerex.smartword.task.word.exercise.detail;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.activity.exercise.finishdetail.ExerciseFinishActivity;

@SuppressWarnings("unused")
public class HRExerciseResultDetail extends HttpResult {
	HRData data;

	static class HRData {
		private String unit_exercise_id;
		private String duration;
		private String total_word_num;
		private String no_mastered_word_num;
		/**
		 * tips and the three score fields start as empty text rather than null.
		 */
		private String tips = "";

		private String accuracy = "";
		private String gold = "";
		private String credit = "";
	}

	public ExerciseFinishActivity.StartParam get(){
		if(data == null){
			// Missing data gives empty text and zeros in every slot.
			return new ExerciseFinishActivity.StartParam("", 0, 0, 0, "", 0, 0, 0, 0);
		}

		// no_mastered_word_num feeds two arguments: once through DS.toInt without a default and,
		// last, with a default of 0. gold and credit also get 0 defaults, while duration, total
		// and accuracy do not.
		return new ExerciseFinishActivity.StartParam(DS.toString(data.unit_exercise_id),
				DS.toInt(data.duration),
				DS.toInt(data.total_word_num),
				DS.toInt(data.no_mastered_word_num),
				data.tips, DS.toInt(data.accuracy), DS.toInt(data.gold, 0),
				DS.toInt(data.credit, 0), DS.toInt(data.no_mastered_word_num, 0));
	}
}
