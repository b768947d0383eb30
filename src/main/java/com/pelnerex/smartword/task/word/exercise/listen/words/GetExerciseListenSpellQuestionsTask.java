/*
 * Requests the listen-and-identify questions for one student unit from the word/exercise/listen
 * endpoint. It sends the unit id as student_unit_id and parses the reply into HRExerciseQuestions,
 * the same type the spell and link-game tasks use.
 */
package com.pelnerex.smartword.task.word.exercise.listen.words;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.task.word.exercise.composite.spell.words.HRExerciseQuestions;

import java.util.List;
import java.util.Map;

public class GetExerciseListenSpellQuestionsTask extends
        GSHttpRequest<HRExerciseQuestions> {

    /**
     * Stored by the constructor and read only when addParam runs.
     */
    private String studentUnitId;

    /**
     * 刷题-听音辨词练习题
     * @param studentUnitId　学生单元id
     */
    public GetExerciseListenSpellQuestionsTask(final Context context, String studentUnitId,
          TaskListener<HRExerciseQuestions> listener) {
        super(context, listener, HRExerciseQuestions.class);
        this.studentUnitId = studentUnitId;
    }

    @Override
    protected String getPath() {
        return getPath("word/exercise/listen", "v1.4.0", "words");
    }

    @Override
    protected void addParam(List<AbNameValuePair> param) {
        // The id is passed on as given, with no check for null or empty text.
        param.add(new AbNameValuePair("student_unit_id", studentUnitId));
    }

    @Override
    protected void setHeader(Map<String, String> header) {
        super.setHeader(header);
    }
}
