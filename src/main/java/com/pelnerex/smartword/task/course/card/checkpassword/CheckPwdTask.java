/*
 * Checks a course card password by posting a JSON object with the password, plus whatever
 * putLocationParam adds, as the single "body" pair to the course/card checkPassword path. The
 * reply is parsed into a CourseCardCheckPwdResult.
 */
package com.pelnerex.smartword.task.course.card.checkpassword;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.SmartWordBaseHttpRequest;
import com.pelnerex.smartword.task.course.card.checkpassword.intermediate.CourseCardCheckPwdResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测课卡密码
 */
public class CheckPwdTask extends SmartWordBaseHttpRequest<CourseCardCheckPwdResult> {

    /**
     * Sent as given; a null password leaves the course_card_password key out of the body.
     */
    private String pwd;

    public CheckPwdTask(Context context, TaskListener<CourseCardCheckPwdResult> listener, String pwd) {
        super(context, listener, CourseCardCheckPwdResult.class);
        this.pwd = pwd;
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
            jo.put("course_card_password", pwd);
            // Adds base-class entries to the same object, so they travel inside the one body
            // string.
            putLocationParam(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    @Override
    protected String getPath() {
        return Utils.getPath("course/card", "v1.0.0", "checkPassword");
    }
}
