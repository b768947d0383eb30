/*
 * Requests the wrong words for a unit exercise: the id given to the constructor goes out as a
 * single query parameter, and the endpoint is built by the static Utils.getPath from the exercise
 * module, an API version and the wrongWords action. The caller passes the reply class, typed as
 * HRCheckWrongWords.
 */
package com.pelnerex.smartword.task.word.exercise.wrongWords;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.word.check.checkwrongwords.HRCheckWrongWords;

import java.util.List;
import java.util.Map;

public class ExerciseWrongWordsTask extends GSHttpRequest<HRCheckWrongWords> {

    private String unitId;

    public ExerciseWrongWordsTask(@Nullable Context context, @Nullable TaskListener<HRCheckWrongWords> taskListener,
                          Class<HRCheckWrongWords> clazz, String unitId) {
        super(context, taskListener, clazz);
        this.unitId = unitId;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {

        // Whatever the caller passed as unitId is sent under the unit_exercise_id key, so the
        // value must be the exercise id the server expects under that name.
        params.add(new AbNameValuePair("unit_exercise_id", unitId));
    }

    @Override
    protected String getPath() {
        // This task uses the static Utils.getPath helper rather than the inherited getPath
        // overload.
        return Utils.getPath("word/exercise", "v1.4.0", "wrongWords");
    }

    @Override
    protected void setHeader(Map<String, String> header) {
        super.setHeader(header);
    }
}
