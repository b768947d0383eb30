/*
 * Requests the wrong words reviewed within a time window from the word/review reviewWrongWords
 * path, with the reply parsed into HRReviewWrongWords. The constructor takes millisecond bounds
 * and stores them as strings in seconds. addParam then sends them as review_start_at and
 * review_end_at.
 */
package com.pelnerex.smartword.task.word.review.reviewwrongwords;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;

import java.util.List;
import java.util.Map;

public class ReviewWrongWordsTask extends GSHttpRequest<HRReviewWrongWords> {
    private String reviewStartTime;
    private String reviewEndTime;

    public ReviewWrongWordsTask(@Nullable Context context,
                                @Nullable TaskListener<HRReviewWrongWords> taskListener,
                                Class<HRReviewWrongWords> httpResultClass,long startTime,long endTime) {
        super(context, taskListener, httpResultClass);
        // Integer division truncates, so a bound of 1999 ms is sent as "1".
        reviewStartTime = ((Long)(startTime / 1000)).toString();
        reviewEndTime =((Long)(endTime / 1000)).toString();
    }

    @Override
    protected void setHeader(Map<String, String> headers) {
        // No headers are added beyond those the base class sets.
        super.setHeader(headers);
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        params.add(new AbNameValuePair("review_start_at", reviewStartTime));
        params.add(new AbNameValuePair("review_end_at", reviewEndTime));
    }

    @Override
    protected String getPath() {
        return Utils.getPath("word/review", "v1.0.0", "reviewWrongWords");
    }
}
