/*
 * Fetches the wrong words of a unit check from word/check checkWrongWords v1.0.0, sending the id
 * as unit_check_id. The response is parsed into the HRCheckWrongWords class passed in by the
 * caller. The context and listener are annotated as nullable, and setHeader only delegates to the
 * base.
 */
package com.pelnerex.smartword.task.word.check.checkwrongwords;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;

import java.util.List;
import java.util.Map;

public class CheckWrongWordsTask extends GSHttpRequest<HRCheckWrongWords> {
    private String unitId;

    public CheckWrongWordsTask(@Nullable Context context, @Nullable TaskListener<HRCheckWrongWords> listener, Class<HRCheckWrongWords> hrCheckWrongWordsClass, String unitId) {
        super(context, listener, hrCheckWrongWordsClass);
        this.unitId = unitId;
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        // The constructor's unitId is sent under unit_check_id, the key that
        // HRSubmitWordUnitTest.getUnitId tries first.
        list.add(new AbNameValuePair("unit_check_id", unitId));
    }

    @Override
    protected String getPath() {
        // Uses the static Utils.getPath rather than the inherited helper.
        return Utils.getPath("word/check", "v1.0.0", "checkWrongWords");
    }

    @Override
    protected void setHeader(Map<String, String> header) {
        super.setHeader(header);
    }
}
