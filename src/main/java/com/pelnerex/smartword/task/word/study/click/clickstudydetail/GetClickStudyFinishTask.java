/*
 * Requests the clickStudyDetail endpoint for one unit and parses the reply into
 * HRClickStudyFinish. The unit id is sent as unit_shorthand_id. Unlike the other tasks here, this
 * one does not override isGetMethod, so it uses the base class default.
 */
package com.pelnerex.smartword.task.word.study.click.clickstudydetail;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;

import java.util.List;
import java.util.Map;

public class GetClickStudyFinishTask extends GSHttpRequest<HRClickStudyFinish>
{
	private String unitId;

	/**
	 * The unitId passed here must be the unit's shorthand id, because addParam sends it under
	 * unit_shorthand_id.
	 */
	public GetClickStudyFinishTask(Context context, TaskListener<HRClickStudyFinish> listener, String unitId) {
		super(context, listener, HRClickStudyFinish.class);
		this.unitId = unitId;
	}

	@Override
	protected String getPath() {
		return getPath("word/study/click", "v1.1.1", "clickStudyDetail");
	}

	@Override
	protected void addParam(List<AbNameValuePair> params) {
		params.add(new AbNameValuePair("unit_shorthand_id", unitId));
	}

	@Override
	protected void setHeader(Map<String, String> headers) {
		super.setHeader(headers);
	}
}
