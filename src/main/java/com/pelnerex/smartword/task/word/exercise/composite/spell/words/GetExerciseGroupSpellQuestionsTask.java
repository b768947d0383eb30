/*
 * Requests the spelling questions for one student unit from the composite spell endpoint. It sends
 * the unit id as student_unit_id and parses the reply as HRExerciseQuestions for the listener. The
 * link-game and listen tasks use the same reply type with a different path.
 */
package com.pelnerex.smartword.task.word.exercise.composite.spell.words;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;

import java.util.List;
import java.util.Map;

public class GetExerciseGroupSpellQuestionsTask extends
        GSHttpRequest<HRExerciseQuestions> {

    public GetExerciseGroupSpellQuestionsTask(final Context context, String studentUnitId,
          TaskListener<HRExerciseQuestions> listener) {
        super(context, listener, HRExerciseQuestions.class);

        this.studentUnitId = studentUnitId;
    }

    @Override
    protected String getPath() {
        return getPath("word/exercise/composite/spell", "v1.4.0", "words");
    }

    @Override
    protected void addParam(List<AbNameValuePair> param) {
        // The id is sent exactly as given to the constructor.
        param.add(new AbNameValuePair("student_unit_id", studentUnitId));
    }

    /**
     * Set once in the constructor and read when the base class collects parameters.
     */
    private String studentUnitId;

    @Override
    protected void setHeader(Map<String, String> header) {
        // Adds no headers; the override only calls the base version.
        super.setHeader(header);
    }
}
