/*
 * Holds one web request as data. The request type is read from the JSON key "type" through the
 * Gson annotation, and the other fields are matched by name or set by the setters. The map getters
 * never return null, and isGetMethod turns the type string into a choice between GET and POST.
 */
package com.pelnerex.smartword.base.activity.web.webrequest;

import com.google.gson.annotations.SerializedName;
import com.pelnerex.core.util.DS;

import java.util.HashMap;

public class WebRequestModel {
    private static final String REQUEST_TYPE_GET = "get";
    private static final String REQUEST_TYPE_POST = "post";
    private String url = "";
    private String responseMethodName = "";
    @SerializedName("type")
    private String requestType = "";
    private HashMap<String, String> params = new HashMap<>();
    private HashMap<String, String> header = new HashMap<>();

    public boolean isGetMethod(){
        // Only the exact lowercase string "post" gives POST, so "POST", "get" and the empty
        // default all give GET.
        return this.requestType.equals(REQUEST_TYPE_POST) ? false : true;
    }
    public String getUrl(){ return DS.toString(this.url); }
    /**
     * A null map gives a new empty map that is not stored, so entries added to it are lost.
     */
    public HashMap<String, String> getParams(){
        return this.params == null ? new HashMap<String, String>() : this.params;
    }
    public HashMap<String, String> getHeader(){
        return this.header == null ? new HashMap<String, String>() : this.header;
    }
    public String getResponseMethodName(){ return DS.toString(this.responseMethodName); }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public void setHeader(HashMap<String, String> header) {
        this.header = header;
    }

    public void setResponseMethodName(String responseMethodName) {
        this.responseMethodName = responseMethodName;
    }
}
