/*
 * POST request that asks the server to send a captcha to a phone number. Phone and type are packed
 * into one JSON object, which goes out as the string value of a single body form parameter. The
 * reply is parsed as a plain HttpResult.
 */
package com.pelnerex.smartword.deprecated.task.common;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCaptchaTask extends GSHttpRequest<HttpResult> {
  private String phone;
  private String type;

  public SendCaptchaTask(Context context, TaskListener<HttpResult> taskListener, String phone, String type) {
    super(context, taskListener, HttpResult.class);
    this.phone = phone;
    this.type = type;
  }

  @Override
  protected void addParam(List<AbNameValuePair> lists) {
    lists.add(new AbNameValuePair("body", getBody()));
  }

  private String getBody() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("mobile", phone);
      jsonObject.put("type", type);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject.toString();
  }

  @Override
  protected boolean isGetMethod() {
    // Returning false makes the request a POST, so the body parameter is not sent as a GET query.
    return false;
  }

  @Override
  protected String getPath() {
    return Utils.getPath("common/captcha", "v1.0.0", "send");
  }
}
