/*
 * Requests the wrong words of a dictation unit test from the word/dictate checkWrongWords endpoint
 * at v1.1.0, sending the given id as unit_dictate_id. The reply class is supplied by the caller
 * rather than fixed to HRCheckWrongWords.
 */
package com.pelnerex.smartword.task.word.dictate.checkwrongwords;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.word.check.checkwrongwords.HRCheckWrongWords;

import java.util.List;
import java.util.Map;

public class ListenCheckWrongWordsTask extends GSHttpRequest<HRCheckWrongWords> {
    private String unitId;

    public ListenCheckWrongWordsTask(@Nullable Context context, @Nullable TaskListener<HRCheckWrongWords> taskListener, Class<HRCheckWrongWords> type, String unitId) {
        super(context, taskListener, type);
        this.unitId = unitId;
    }

    @Override
    protected void addParam(List<AbNameValuePair> values) {
        values.add(new AbNameValuePair("unit_dictate_id", unitId));

    }

    @Override
    protected String getPath() {
        // Uses the static Utils.getPath instead of the inherited getPath overload the sibling
        // tasks call.
        return Utils.getPath("word/dictate", "v1.1.0", "checkWrongWords");
    }

    @Override
    protected void setHeader(Map<String, String> map) {
        super.setHeader(map);
    }
}
