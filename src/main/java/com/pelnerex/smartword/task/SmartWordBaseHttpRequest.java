/*
 * Base class for the app's requests. It adds one helper to GSHttpRequest: subclasses that build a
 * JSON body call putLocationParam to copy the cached address and coordinates into it. The
 * constructor passes context, listener and result class straight up.
 */
package com.pelnerex.smartword.task;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.model.Address;
import com.pelnerex.smartword.sdk.BDLocationSingleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SmartWord 业务接口的请求基类：GSHttpRequest（主机、请求头、超时、拦截都来自应用的 GSHttpRequestHelper），
 * 另外能把学生当前的位置放进 JSON 请求体（校区教学范围的校验要用）。
 */
public abstract class SmartWordBaseHttpRequest<T extends HttpResult> extends GSHttpRequest<T> {

    public SmartWordBaseHttpRequest(@Nullable Context context, @Nullable TaskListener<T> taskListener, Class<T> classType) {
        super(context, taskListener, classType);
    }

    /**
     * Puts "address", "longitude" and "latitude" of the last known location into the body, as
     * the other location-aware requests do. The location comes from BDLocationSingleton's cache,
     * which starts a fresh locate in the background when the cache is old.
     */
    protected void putLocationParam(JSONObject body) throws JSONException {
        Address address = BDLocationSingleton.getAddress();
        // JSONObject.put with a null value removes the key instead of storing null, so an address
        // without text leaves no "address" key in the body.
        body.put("address", address.getAddr());
        body.put("longitude", address.getLongitude());
        body.put("latitude", address.getLatitude());
    }
}
