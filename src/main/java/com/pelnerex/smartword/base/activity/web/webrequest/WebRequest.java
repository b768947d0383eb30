/*
 * Turns a WebRequestModel into the GSHttpRequest hooks. The path is the model's URL, the
 * parameters and headers are copied entry by entry from the model's maps, and the method is GET
 * unless the model's type is "post". The response is parsed as HttpResult.
 */
package com.pelnerex.smartword.base.activity.web.webrequest;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WebRequest extends GSHttpRequest<HttpResult> {
    private WebRequestModel requestModel;
    public WebRequest(Context context, TaskListener<HttpResult> taskListener, WebRequestModel model) {
        super(context, taskListener, HttpResult.class);
        this.requestModel = model;
    }

    @Override
    protected String getPath() {
        return requestModel.getUrl();
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        // getParams swaps a null map for an empty one, so a model without params adds nothing
        // instead of failing.
        HashMap<String, String> requestParams = requestModel.getParams();
        Set<String> set = requestParams.keySet();
        for (String name:set) {
            params.add(new AbNameValuePair(name, requestParams.get(name)));
        }
    }

    @Override
    protected boolean isGetMethod() {
        return requestModel.isGetMethod();
    }

    @Override
    protected void setHeader(Map<String, String> headerMap) {
        // Model headers are put last, so a key already in headerMap takes the model's value before
        // the merged map reaches the superclass.
        HashMap<String, String> headers = requestModel.getHeader();
        Set<String> set = headers.keySet();
        for (String key:set) {
            headerMap.put(key, headers.get(key));
        }
        super.setHeader(headerMap);
    }
}
