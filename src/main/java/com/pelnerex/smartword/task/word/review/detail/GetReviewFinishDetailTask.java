/*
 * Fetches the summary of a finished review session for a time window: the constructor turns
 * millisecond start and end times into whole-second strings, and addParam sends them as
 * review_start_at and review_end_at. The reply is typed as HRReviewFinsihDetail, whose getVM turns
 * it into a view model.
 */
package com.pelnerex.smartword.task.word.review.detail;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;

import java.util.List;
import java.util.Map;

public class GetReviewFinishDetailTask extends GSHttpRequest<HRReviewFinsihDetail> {
    private String reviewStartTime;
    private String reviewEndTime;

    public GetReviewFinishDetailTask(@Nullable Context context, @Nullable TaskListener<HRReviewFinsihDetail> taskListener,
                             Class<HRReviewFinsihDetail> clazz, long reviewStartTime, long reviewEndTime) {
        super(context, taskListener, clazz);
        // Integer division drops the millisecond part before the value becomes text, so 12345678
        // ms is sent as "12345"; callers must pass milliseconds, not seconds.
        this.reviewStartTime = reviewStartTime / 1000 +"";
        this.reviewEndTime = reviewEndTime / 1000 +"";
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        params.add(new AbNameValuePair("review_start_at", reviewStartTime));
        params.add(new AbNameValuePair("review_end_at", reviewEndTime));
    }

    @Override
    protected String getPath() {
        return Utils.getPath("word/review", "v1.6.0", "detail");
    }

    @Override
    protected void setHeader(Map<String, String> header) {
        super.setHeader(header);
    }
}
