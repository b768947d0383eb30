/*
 * Sends a student's push ID to the updateGetuiPushId endpoint at version v1.2.0 and parses the
 * reply as a plain HttpResult. The caller passes the ID in an UpdatePushIdTaskParam at
 * construction. addParam then uses getBody to wrap it in a one-key JSON object and adds that
 * string as the single "body" parameter. isGetMethod answers false, so the base request is not
 * marked as a GET.
 */
package com.pelnerex.smartword.task.student.updatepushid;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePushIdTask extends GSHttpRequest<HttpResult> {

    private UpdatePushIdTaskParam param;

    public UpdatePushIdTask(@Nullable Context context, @Nullable TaskListener<HttpResult> taskListener, UpdatePushIdTaskParam param) {
        super(context, taskListener, HttpResult.class);
        this.param = param;
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        list.add(new AbNameValuePair("body", getBody()));
    }

    @Override
    protected void setHeader(Map<String, String> map) {
        super.setHeader(map);
    }

    /**
     * Builds, for example, {"getui_push_id":"abc"} from the held param. A JSONException is only
     * printed, and the object is still returned. If the ID is null, JSONObject.put removes the key
     * and the body becomes {}.
     */
    private String getBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("getui_push_id", this.param.getui_push_id);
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
        return Utils.getPath("student", "v1.2.0", "updateGetuiPushId");
    }

    public static class UpdatePushIdTaskParam {


        public UpdatePushIdTaskParam(String getui_push_id) {
            this.getui_push_id = getui_push_id;
        }

        public String getui_push_id;
    }

}
