/*
 * Asks the server which words were wrong in one word-write check. It sends the record id as
 * unit_memory_write_id and parses the reply into the HRCheckWrongWords class that the caller
 * supplies. Unlike its siblings it does not override isGetMethod, so the HTTP method comes from
 * the GSHttpRequest default.
 */
package com.pelnerex.smartword.task.word.write.checkwrongwords;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.word.check.checkwrongwords.HRCheckWrongWords;

import java.util.List;
import java.util.Map;

public class WatchCheckWrongWordsTask extends GSHttpRequest<HRCheckWrongWords> {

    /**
     * Sent verbatim as the unit_memory_write_id parameter.
     */
    private String unitId;

    public WatchCheckWrongWordsTask(@Nullable Context context, @Nullable TaskListener<HRCheckWrongWords> taskListener, Class<HRCheckWrongWords> classOfT, String unitId) {
        super(context, taskListener, classOfT);
        this.unitId = unitId;
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        list.add(new AbNameValuePair("unit_memory_write_id", unitId));
    }

    @Override
    protected String getPath() {
        return Utils.getPath("word/write", "v1.1.0", "checkWrongWords");
    }

    @Override
    protected void setHeader(Map<String, String> headers) {
        super.setHeader(headers);
    }
}
