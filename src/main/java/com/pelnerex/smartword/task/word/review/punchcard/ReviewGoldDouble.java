/*
 * Posts a review punch-card request for a time window: the constructor stores second-resolution
 * start and end strings, getBody packs them into one JSON object, and addParam sends that JSON
 * text as a single body parameter. isGetMethod returning false keeps it from being sent as GET,
 * and the reply is read as a plain HttpResult.
 */
package com.pelnerex.smartword.task.word.review.punchcard;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewGoldDouble extends GSHttpRequest<HttpResult> {

    private String reviewStartTime;
    private String reviewEndTime;

    public ReviewGoldDouble(@Nullable Context context, @Nullable TaskListener<HttpResult> taskListener, long reviewStartTime, long reviewEndTime) {
        super(context, taskListener, HttpResult.class);
        // Integer division turns milliseconds into whole seconds before the value becomes text, so
        // 5999 ms is sent as "5".
        this.reviewStartTime = reviewStartTime / 1000 +"";
        this.reviewEndTime = reviewEndTime / 1000 +"";
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        params.add(new AbNameValuePair("body",getBody()));
    }

    private String getBody(){
        JSONObject jsonObject = new JSONObject();
        // If a put fails, the exception is only printed and the partly filled object is still
        // serialized and returned.
        try {
            jsonObject.put("review_start_at",reviewStartTime);
            jsonObject.put("review_end_at",reviewEndTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    protected boolean isGetMethod() {
        // Overrides the base choice of method so this request is not sent as GET.
        return false;
    }

    @Override
    protected String getPath() {
        return Utils.getPath("word/review", "v1.6.0", "punchCard");
    }
}
