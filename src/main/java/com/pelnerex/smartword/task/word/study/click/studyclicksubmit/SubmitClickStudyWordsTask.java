/*
 * Sends one group's click-study result as a non-GET request, with an HPClickStudySubmit serialized
 * by Gson as the single "body" parameter. isFromReading chooses the reading-flow endpoint and
 * copies the article learning id into the body. The body is serialized only when parameters are
 * added, so updateThisStudyStartTime can still change the start time on the same task before it is
 * sent.
 */
package com.pelnerex.smartword.task.word.study.click.studyclicksubmit;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.model.WordGroup;

import java.util.List;

public class SubmitClickStudyWordsTask extends GSHttpRequest<HttpResult> {
	private HPClickStudySubmit body;
	// 是否从阅读跳转
	private boolean isFromReading=false;

	public SubmitClickStudyWordsTask(Context context, TaskListener<HttpResult> listener, WordGroup group, String unitShorthandId, long currentStudyStartTime,
										String article_learning_id,boolean isFromReading) {
		super(context, listener, HttpResult.class);
		this.isFromReading=isFromReading;
		// The body is built here in the constructor, so the location and group statistics are
		// those at construction time, not at send time.
		this.body = new HPClickStudySubmit(group, unitShorthandId,currentStudyStartTime);
		// When not coming from reading, the article_learning_id argument is ignored and the body
		// keeps its default "".
		if (isFromReading)
		{
			body.article_learning_id =article_learning_id;
		}
	}

	@Override
	protected String getPath() {
		if(isFromReading)
			return getPath("read/word/learn", "v2.0.0", "studyClickSubmit");
		else
			return getPath("word/study/click", "v1.1.1", "studyClickSubmit");
	}

	@Override
	protected void addParam(List<AbNameValuePair> params) {
		// Serialization happens here, so any start time set earlier through
		// updateThisStudyStartTime is included.
		params.add(new AbNameValuePair("body", new Gson().toJson(body)));
	}

	@Override
	protected boolean isGetMethod() {
		return false;
	}
	//更新提交给服务器的此次学习开始时间
	public SubmitClickStudyWordsTask updateThisStudyStartTime(long currentStudyStartTime)
	{
		SubmitClickStudyWordsTask.this.body.current_start_at=""+(currentStudyStartTime/1000);
		return this;
	}
}
