/*
 * Password login request built on SmartWordBaseHttpRequest. LoginTaskParam records the mobile
 * number, password and current location when it is created. getBody turns these into JSON and
 * hashes the password with MD5Util. The POST sends that JSON as one body parameter, with request
 * logging switched off. The reply is parsed as LoginResult.
 */
package com.pelnerex.smartword.deprecated.task.my.login;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.MD5Util;
import com.pelnerex.smartword.model.Address;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.sdk.BDLocationSingleton;
import com.pelnerex.smartword.task.SmartWordBaseHttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends SmartWordBaseHttpRequest<LoginResult> {
  private LoginTaskParam logintaskParam;

  public LoginTask(Context context, TaskListener<LoginResult> taskListener, LoginTaskParam logintaskParam) {
    super(context, taskListener, LoginResult.class);
    this.logintaskParam = logintaskParam;
  }

  @Override
  protected void addParam(List<AbNameValuePair> lists) {
    lists.add(new AbNameValuePair("body", getBody()));
  }

  private String getBody() {
    JSONObject jsonObject = new JSONObject();
    try {
      // The mobile number is sent under the username key.
      jsonObject.put("username", logintaskParam.mobile);
      jsonObject.put("password", MD5Util.getMD5(logintaskParam.password));
      // Address, longitude and latitude are whatever BDLocationSingleton held when the param
      // object was built, not when the request is sent.
      jsonObject.put("address", logintaskParam.address);
      jsonObject.put("longitude", logintaskParam.longitude);
      jsonObject.put("latitude", logintaskParam.latitude);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject.toString();
  }

  @Override
  protected boolean isGetMethod() {
    return false;
  }

  // The request body carries the password hash, so it is kept out of the logs.
  @Override
  protected boolean isNeedLogRequestInfo() {
    return false;
  }

  @Override
  protected String getPath() {
    return Utils.getPath("my", "v1.0.0", "login");
  }

  public static class LoginTaskParam {
    public String mobile;
    public String password;
    private String address;
    private String longitude;
    private String latitude;

    /**
     * Location is read once here. BDLocationSingleton.getAddress must return a non-null Address,
     * or this constructor throws.
     */
    public LoginTaskParam(String mobile, String password) {
      this.mobile = mobile;
      this.password = password;
      Address address = BDLocationSingleton.getAddress();
      this.address = address.getAddr();
      this.longitude = address.getLongitude();
      this.latitude = address.getLatitude();
    }
  }
}
