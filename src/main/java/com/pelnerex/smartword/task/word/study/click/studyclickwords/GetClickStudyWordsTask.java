/*
 * Requests the click-study word groups for either a unit or an article reading, and parses the
 * reply into HRClickStudyWords. The constructor used sets the mode. The unit constructor leaves
 * isFromReading false, and the reading constructor leaves unitId null. getPath and getBody both
 * branch on the same flag, so the endpoint and the id key always match. The body is a JSON string
 * sent as the single "body" parameter, with the current location added.
 */
package com.pelnerex.smartword.task.word.study.click.studyclickwords;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.model.Address;
import com.pelnerex.smartword.sdk.BDLocationSingleton;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetClickStudyWordsTask extends GSHttpRequest<HRClickStudyWords> {
    private String unitId;
    private boolean isFromReading = false;//从阅读跳转过来
    private String articleReadingId = "";//阅读id

    public GetClickStudyWordsTask(Context context, TaskListener<HRClickStudyWords> listener, String unitId) {
        super(context, listener, HRClickStudyWords.class);
        this.unitId = unitId;
    }

    /**
     * 从阅读界面点击学习
     */
    public GetClickStudyWordsTask(Context context, TaskListener<HRClickStudyWords> listener, boolean isFromReading, String articleReadingId) {
        super(context, listener, HRClickStudyWords.class);
        this.isFromReading = isFromReading;
        this.articleReadingId = articleReadingId;
    }

    @Override
    protected String getPath() {
        if (isFromReading)
            return getPath("read/word/learn", "v2.0.0", "studyClickWords");
        else
            return getPath("word/study/click", "v1.1.1", "studyClickWords");
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        params.add(new AbNameValuePair("body", getBody()));
    }

    /**
     * Puts exactly one id key, article_learning_id or student_unit_id depending on the flag,
     * followed by the location read at parameter-build time. If a put throws JSONException, the
     * trace is printed and the partial body is still returned.
     */
    private String getBody() {
        Address address = BDLocationSingleton.getAddress();
        JSONObject body = new JSONObject();

        try {
            if (isFromReading)
                body.put("article_learning_id", articleReadingId);
            else
                body.put("student_unit_id", unitId);
            body.put("address", address.getAddr());
            body.put("longitude", address.getLongitude());
            body.put("latitude", address.getLatitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    @Override
    protected void setHeader(Map<String, String> headers) {
        super.setHeader(headers);
    }
}
