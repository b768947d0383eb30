/*
 * Posts a one-key JSON body asking for the sentence-check rank list, reusing the word-test rank
 * parameter and result types. getCheckId uses the sort code in the parameter to choose whether the
 * short or the long sentence unit of the course supplies its lastChuangGuanId.
 */
package com.pelnerex.smartword.task.sentence.check.ranklist;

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

public class SentenceTestRankTask extends GSHttpRequest<TestRankResult> {
    private TestRankTask.TestRankTaskParam param;

    public SentenceTestRankTask(@Nullable Context context, @Nullable TaskListener<TestRankResult> taskListener,TestRankTask.TestRankTaskParam param) {
        super(context, taskListener, TestRankResult.class);
        this.param = param;
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        // The check id travels inside a JSON string under the single parameter body.
        list.add(new AbNameValuePair("body", getBody()));
    }

    @Override
    protected void setHeader(Map<String, String> header) {
        super.setHeader(header);

    }

    private String getBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("unit_scheck_id", getCheckId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    private String getCheckId() {
        String checkId = "";
        // Any sort code other than 17 or 18 keeps the empty default, so the body becomes
        // {"unit_scheck_id":""}. For 17 or 18, the matching sentence unit on courseUnit must be
        // non-null.
        switch (param.classRankCondition.sort) {
            case 17: // short sentence
                checkId = param.courseUnit.shortSentenceWordUnit.lastChuangGuanId;
                break;
            case 18: // long sentence
                checkId = param.courseUnit.longSentenceWordUnit.lastChuangGuanId;
                break;
            default:
                break;
        }
        return checkId;
    }

    @Override
    protected String getPath() {
        // Built with Utils.getPath rather than the inherited helper, using the same module and
        // version as the other sentence-check tasks.
        return Utils.getPath("sentence/check", "v1.5.0", "rankList");
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }
}
