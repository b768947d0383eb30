/*
 * Asks the server for the unit list of one course by POSTing a single form field whose value is a
 * JSON object built from the course ids in the param. The overrides supply the method, the form
 * field and the path, and the reply is parsed into the WordUnitListResult class passed to super.
 * The param is read only when the body is built, so a change to its course before then still takes
 * effect.
 */
package com.pelnerex.smartword.task.wordset.unit.list;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.task.wordset.unit.list.intermediate.WordUnitListResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程的单元列表：每个单元的单词、短句、长难句学习进度，以及课程状态、体验单元数和学习模式。
 * 课程由学生的课程包 id 和课程包 id 指定（还没加入的课程只有后者）。
 */
public class WordUnitListTask extends GSHttpRequest<WordUnitListResult> {

    /**
     * May be null; getBody then sends an empty object instead of failing.
     */
    private final WordUnitListTaskParam param;

    public WordUnitListTask(@Nullable Context context, @Nullable TaskListener<WordUnitListResult> taskListener, WordUnitListTaskParam param) {
        super(context, taskListener, WordUnitListResult.class);
        this.param = param;
    }

    @Override
    protected boolean isGetMethod() {
        // False makes the request a POST, which carries the JSON body as a form field.
        return false;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        // The whole request is one field named "body" holding a JSON string, not one field per id.
        params.add(new AbNameValuePair("body", getBody()));
    }

    /**
     * A null id removes its key, because org.json drops a name that is put with null; a param
     * without a course sends "{}".
     */
    private String getBody() {
        JSONObject body = new JSONObject();
        Course course = param == null ? null : param.course;
        if (course != null) {
            try {
                // Both ids are sent together; for a course not yet joined, the student id is
                // whatever the course holds, and a null drops the key.
                body.put("student_lwordset_id", course.getStudentWordSetId());
                body.put("wordset_id", course.getWordSetId());
            } catch (JSONException e) {
                // If a put fails, the keys already added stay in the body and the request goes out
                // with them.
                e.printStackTrace();
            }
        }
        return body.toString();
    }

    @Override
    protected String getPath() {
        // The unit list lives under wordset/unit at version v1.5.0, unlike the course list, which
        // sits directly under wordset.
        return getPath("wordset/unit", "v1.5.0", "list");
    }

    /**
     * 要列出单元的课程。
     */
    public static class WordUnitListTaskParam {
        private Course course;

        public void setCourse(Course course) {
            this.course = course;
        }
    }
}
