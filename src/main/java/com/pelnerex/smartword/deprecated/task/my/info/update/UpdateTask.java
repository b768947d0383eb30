/*
 * POST request that sends the user's edited profile (name, gender, grade and school) as a JSON
 * string in one body parameter. The reply is parsed as a plain HttpResult.
 */
package com.pelnerex.smartword.deprecated.task.my.info.update;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateTask extends GSHttpRequest<HttpResult>{
  /**
   * getBody reads this without a null check, so it has to be non-null by the time the request
   * builds its parameters.
   */
  private UpdateParameter parameter;

  public UpdateTask(@Nullable Context context, @Nullable TaskListener<HttpResult> taskListener, @Nullable UpdateParameter parameter) {
    super(context, taskListener, HttpResult.class);
    this.parameter = parameter;
  }

  @Override
  protected void addParam(List<AbNameValuePair> lists) {
    lists.add(new AbNameValuePair("body", getBody()));
  }

  private String getBody() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("name", parameter.getName());
      jsonObject.put("gender", parameter.getGender());
      jsonObject.put("grade", parameter.getGrade());
      jsonObject.put("school", parameter.getSchool());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject.toString();
  }

  @Override
  protected boolean isGetMethod() {
    return false;
  }

  @Override
  protected String getPath() {
    return Utils.getPath("my/info", "v1.0.0", "update");
  }
}
