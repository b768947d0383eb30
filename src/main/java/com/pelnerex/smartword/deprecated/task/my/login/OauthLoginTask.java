/*
 * Token-based login that posts the token as JSON in a single body parameter to the oauthLogin
 * path. The reply is parsed as LoginResult, the same model as password login. Unlike LoginTask it
 * extends GSHttpRequest directly and does not override request logging.
 */
package com.pelnerex.smartword.deprecated.task.my.login;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OauthLoginTask extends GSHttpRequest<LoginResult> {
  private String token;

  public OauthLoginTask(Context context, TaskListener<LoginResult> taskListener, String token) {
    super(context, taskListener, LoginResult.class);
    this.token = token;
  }

  @Override
  protected void addParam(List<AbNameValuePair> lists) {
    lists.add(new AbNameValuePair("body", getBody()));
  }

  private String getBody() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("token", token);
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
    return Utils.getPath("my", "v1.0.0", "oauthLogin");
  }
}
