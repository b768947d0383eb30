/*
 * Represents an audio resource location as a protocol plus string parameters, converting to and
 * from a URI string with Android's Uri.
 */
package com.pelnerex.smartword.service.audioresourcemanager.data;

import android.net.Uri;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <pre>
 *     desc 参考Android Uri
 *          protocol://authority?query
 * </pre>
 */
public class ResourceUri implements Serializable {

    private String protocol;
    /**
     * Setting an existing key replaces its value, and HashMap gives the serialized query no fixed
     * order.
     */
    private HashMap<String, String> params;

    public ResourceUri(String protocol) {
        this.protocol = protocol;
        this.params = new HashMap<>();
    }

    public ResourceUri setParam(String key, String value) {
        this.params.put(key, value);
        return this;
    }

    public String getParam(String key) {
        return this.params.get(key);
    }

    public String getProtocol() {
        return protocol;
    }

    @Override
    public String toString() {
        return toStringByUri();
    }

    private String toStringByGson() {
        return new Gson().toJson(this);
    }

    private String toStringByUri() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(protocol).authority("bear");
        for (Map.Entry<String ,String > pair: params.entrySet()) {
            builder.appendQueryParameter(pair.getKey(), pair.getValue());
        }
        return builder.toString();
    }


    public static ResourceUri parse(String parse) {
        return parseByUri(parse);
    }

    private static ResourceUri parseByGson(String uriStr) {
        return new Gson().fromJson(uriStr, ResourceUri.class);
    }

    /**
     * Reverses toStringByUri: the scheme becomes the protocol and each query name gets its decoded
     * value; for a repeated name only the first value is kept, and a string without a scheme
     * yields a null protocol.
     */
    private static ResourceUri parseByUri(String uriStr) {
        Uri uri = Uri.parse(uriStr);
        ResourceUri res = new ResourceUri(uri.getScheme());
        Set<String> keys = uri.getQueryParameterNames();
        for (String key: keys) {
            res.setParam(key, uri.getQueryParameter(key));
        }
        return res;
    }
}
