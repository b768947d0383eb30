/*
 * Fetches the sentences to review for a time window: the constructor cuts millisecond start and
 * end times to whole-second strings, which addParam sends as review_start_at and review_end_at.
 * The endpoint comes from Utils.getPath with the wrongSentences action, and the caller-provided
 * class types the reply as ReviewSentenceResult.
 */
package com.pelnerex.smartword.task.word.review.reviewwrongsentence;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.word.review.reviewwrongsentence.intermediate.ReviewSentenceResult;

import java.util.List;
import java.util.Map;

public class ReviewWrongSentenceTask extends GSHttpRequest<ReviewSentenceResult> {
    private String reviewStartTime;
    private String reviewEndTime;

    public ReviewWrongSentenceTask(@Nullable Context context, @Nullable TaskListener<ReviewSentenceResult> taskListener,
                                   Class<ReviewSentenceResult> clazz, long reviewStartTime, long reviewEndTime) {
        super(context, taskListener, clazz);
        // Dividing by 1000 before appending "" drops the millisecond part, so 2500 ms is sent as
        // "2"; callers pass milliseconds, not seconds.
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
        return Utils.getPath("word/review", "v1.5.0", "wrongSentences");
    }

    @Override
    protected void setHeader(Map<String, String> header) {
        // Hands the header map straight to the base setup, so this request adds no headers of its
        // own.
        super.setHeader(header);
    }
}
