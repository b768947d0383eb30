/*
 * Activates a course card. The card's password and the course's word-set id go into one JSON
 * object, and putLocationParam lets the base class add its own entries. The serialized object is
 * then posted as a single "body" pair to the course/card activate path. The reply is parsed into a
 * CourseCardActiveResult for the listener.
 */
package com.pelnerex.smartword.task.course.active;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.model.CourseCard;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.SmartWordBaseHttpRequest;
import com.pelnerex.smartword.task.course.active.intermediate.CourseCardActiveResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活课卡
 * v1.0.0
 */
public class CourseCardActiveTask extends SmartWordBaseHttpRequest<CourseCardActiveResult> {
    /**
     * The card and the course are read only when the body is built, so each must be non-null at
     * that point.
     */
    private final CourseCard courseCard;
    private final Course course;

    public CourseCardActiveTask(Context context, TaskListener<CourseCardActiveResult> listener, CourseCard courseCard, Course course) {
        super(context, listener, CourseCardActiveResult.class);
        this.courseCard = courseCard;
        this.course = course;
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    @Override
    protected void addParam(List<AbNameValuePair> param) {
        param.add(new AbNameValuePair("body", getBody()));
    }

    private String getBody() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("course_card_password", courseCard.getPwd());
            jo.put("wordset_id", course.getWordSetId());
            // Runs after the card fields, so the base class writes into the same object before it
            // is serialized.
            putLocationParam(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    @Override
    protected String getPath() {
        return Utils.getPath("course/card", "v1.0.0", "activate");
    }
}
