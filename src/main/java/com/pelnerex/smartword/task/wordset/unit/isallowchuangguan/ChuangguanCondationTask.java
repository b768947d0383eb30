/*
 * Asks the server whether the student may start the write/listen check on one word unit. It sends
 * the unit id and a type string as two request parameters and reads the answer into
 * ChuangGuanCondationResult. param is read only when addParam runs, so it must be set and filled
 * before the request builds its parameters.
 */
package com.pelnerex.smartword.task.wordset.unit.isallowchuangguan;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.wordset.unit.intermediate.ChuangGuanCondationResult;

import java.util.List;
import java.util.Map;

public class ChuangguanCondationTask extends GSHttpRequest<ChuangGuanCondationResult> {
    private IsAllowChuangguanTaskParam param;

    public static class IsAllowChuangguanTaskParam {
        public String student_word_unit_id;
        public String type;
    }

    public ChuangguanCondationTask(@Nullable Context ctx, @Nullable TaskListener<ChuangGuanCondationResult> taskListener, IsAllowChuangguanTaskParam param) {
        super(ctx, taskListener, ChuangGuanCondationResult.class);
        this.param = param;
    }

    @Override
    protected void addParam(List<AbNameValuePair> requestParams) {
        requestParams.add(new AbNameValuePair("student_word_unit_id", param.student_word_unit_id));
        // Both values are passed on as given; nothing here checks them for null or allowed values.
        requestParams.add(new AbNameValuePair("type", param.type));
    }

    @Override
    protected void setHeader(Map<String, String> headerMap) {
        super.setHeader(headerMap);
    }

    @Override
    protected String getPath() {
        // Unlike the word-set list and switch calls, which use v1.5.0, this endpoint is versioned
        // v1.6.0.
        return Utils.getPath("wordset/unit", "v1.6.0", "isAllowWriteListenCheck");
    }
}
