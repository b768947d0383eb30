/*
 * Builds a POST request to the click-study chooseFamiliarWords endpoint and parses the reply into
 * HRGetSelectFamiliarWords. The only parameter is "body", a JSON string that holds the unit id and
 * the current location from BDLocationSingleton.
 */
package com.pelnerex.smartword.task.word.study.click.choosefamiliarwords;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.model.Address;
import com.pelnerex.smartword.sdk.BDLocationSingleton;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSelectFamiliarWordsTask extends GSHttpRequest<HRGetSelectFamiliarWords>
{
	private String unitId;

	public GetSelectFamiliarWordsTask(Context context, TaskListener<HRGetSelectFamiliarWords> listener, String unitId) {
		super(context, listener, HRGetSelectFamiliarWords.class);
		this.unitId = unitId;
	}

	@Override
	protected String getPath() {
		return getPath("word/study/click", "v1.1.1", "chooseFamiliarWords");
	}

	@Override
	protected void addParam(List<AbNameValuePair> params)
	{
		params.add(new AbNameValuePair("body", getBody()));
	}

	/**
	 * The location is read when the parameters are built, not when the task is constructed. If any
	 * put throws JSONException, the stack trace is printed and the partly filled object is still
	 * serialized and sent.
	 */
	private String getBody()
	{
		Address address = BDLocationSingleton.getAddress();
		JSONObject body = new JSONObject();
		try
		{
			body.put("student_unit_id", unitId);
			body.put("address", address.getAddr());
			body.put("longitude", address.getLongitude());
			body.put("latitude", address.getLatitude());
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return body.toString();
	}

	/**
	 * Returning false makes the base request send this as a non-GET request, so the body travels
	 * in the request rather than the query.
	 */
	@Override
	protected boolean isGetMethod()
	{
		return false;
	}

	/**
	 * Only delegates to the base class; no headers are added here.
	 */
	@Override
	protected void setHeader(Map<String, String> headers) {
		super.setHeader(headers);
	}
}
