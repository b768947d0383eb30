/*
 * Requests the questions for a word review of a given kind: the ReviewConfig.ReviewType passed in
 * is sent as review_type using its server id, and the endpoint comes from the inherited getPath
 * overload with the review module, an API version and the reviewWords action. The reply type is
 * HRGetNewReviewQuestions.
 */
package com.pelnerex.smartword.task.word.review.reiviewwords;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.activity.reviewnew.study.model.model.ReviewConfig;

import java.util.List;
import java.util.Map;

public class ReviewQuestionsTask extends GSHttpRequest<HRGetNewReviewQuestions> {
	private ReviewConfig.ReviewType reviewType;

	public ReviewQuestionsTask(Context context, ReviewConfig.ReviewType reviewType,TaskListener<HRGetNewReviewQuestions> taskListener) {
		super(context, taskListener, HRGetNewReviewQuestions.class);
		this.reviewType = reviewType;
	}

	@Override
	protected String getPath() {
		return getPath("word/review", "v1.5.0", "reviewWords");
	}

	@Override
	protected void addParam(List<AbNameValuePair> params) {
		// reviewType must be non-null by the time parameters are built, since getServerId is
		// called on it; string concatenation turns the id into text.
		AbNameValuePair pair = new AbNameValuePair("review_type", reviewType.getServerId()+"");
		params.add(pair);
	}

	@Override
	protected void setHeader(Map<String, String> header) {
		super.setHeader(header);
	}
}
