/*
 * Models the API's common reply as Gson maps it. state, message and error_time come from the JSON
 * names in SerializedName, and subclasses add their own payload fields. Callers test the outcome
 * through the null-safe static checks, so a missing reply counts as neither success nor shutdown.
 */
package com.pelnerex.core.net;

import com.google.gson.annotations.SerializedName;

/**
 * The reply envelope of every API call: a state code, a message for the user and the server time
 * (seconds) at which the reply was made. Subclasses add their own "data".
 */
public class HttpResult {
    /**
     * The state of a successful reply.
     */
    public static final int STATE_SUCCESS = 10000;
    /**
     * The state of a reply made while the service is down for maintenance.
     */
    public static final int STATE_SERVICE_SHUTDOWN = 50000;

    @SerializedName("state")
    private int state;
    @SerializedName("message")
    private String message;
    @SerializedName("error_time")
    private String errorTime;

    /**
     * Transient, so Gson neither reads nor writes it. It stays null until setResultJson fills it,
     * and toString leaves it out.
     */
    private transient String resultJson;

    public static boolean isSuccess(HttpResult result) {
        return result != null && result.isSuccess();
    }

    /**
     * Compares the raw state field. Any state other than the two constants (20001, say) is neither
     * success nor shutdown.
     */
    public static boolean isServiceShutdown(HttpResult result) {
        return result != null && result.state == STATE_SERVICE_SHUTDOWN;
    }

    public boolean isSuccess() {
        return state == STATE_SUCCESS;
    }

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The server time of the reply, in seconds.
     */
    public String getErrorTime() {
        return errorTime;
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }

    @Override
    public String toString() {
        return "HttpResult{state=" + state + ", message='" + message + "', errorTime=" + errorTime + "}";
    }
}
