/*
 * Requests the reading tab's history list with no parameters, using a path from Utils.getPath with
 * "read/article", "v2.0.0" and "list". The reply is parsed into ReadingHistoryResult, which turns
 * it into summary view models.
 */
package com.pelnerex.smartword.task.read.article.list;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.SmartWordBaseHttpRequest;
import com.pelnerex.smartword.task.read.article.list.intermediate.ReadingHistoryResult;

import java.util.List;

/**
 * 阅读tab的阅读历史
 */
public class ReadingHistoryTask extends SmartWordBaseHttpRequest<ReadingHistoryResult> {

    /**
     * Both arguments may be null, as annotated, and go straight to the base request.
     */
    public ReadingHistoryTask(@Nullable Context context,
                              @Nullable TaskListener<ReadingHistoryResult> taskListener) {
        super(context, taskListener, ReadingHistoryResult.class);
    }

    @Override
    protected String getPath() {
        return Utils.getPath("read/article","v2.0.0","list");
    }

    @Override
    protected void addParam(List<AbNameValuePair> paramsList) {}
}
