/*
 * Requests the dictation rank list as a POST to the word/dictate rankList endpoint at v1.1.0,
 * parsing into TestRankResult. It reads the course unit's last dictation check id from the shared
 * TestRankTask parameter object and wraps it in a small JSON string sent as the body parameter.
 */
package com.pelnerex.smartword.task.word.dictate.ranklist;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.student.classes.checkranklist.TestRankTask;
import com.pelnerex.smartword.task.student.classes.checkranklist.intermediate.TestRankResult;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DictationTestRankTask extends GSHttpRequest<TestRankResult> {
   private TestRankTask.TestRankTaskParam param;

    public DictationTestRankTask(@Nullable Context context, @Nullable TaskListener<TestRankResult> taskListener, TestRankTask.TestRankTaskParam courseUnit) {
        super(context, taskListener, TestRankResult.class);
        this.param = courseUnit;
    }

    @Override
    protected void addParam(List<AbNameValuePair> values) {
        values.add(new AbNameValuePair("body", getBody()));
    }

    @Override
    protected void setHeader(Map<String, String> map) {
        super.setHeader(map);
    }

    /**
     * Builds a one-key JSON object under unit_dictate_id. Because org.json's put drops a null
     * value, a unit without a recorded check id yields "{}". A JSONException is only printed, and
     * whatever was built is still returned.
     */
    private String getBody() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("unit_dictate_id", param.courseUnit.getWordLastDictateChuangGuanCheckId());
        }catch(final JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    protected String getPath() {
        return Utils.getPath("word/dictate", "v1.1.0", "rankList");
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }
}
