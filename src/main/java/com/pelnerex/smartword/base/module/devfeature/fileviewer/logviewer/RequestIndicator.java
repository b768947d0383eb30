/*
 * Plain holder for one logged request's time and action; they stay 0 and null until the setters
 * are called.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.logviewer;

/**
 * One network request found in the log: when it was logged and which API action it called (the
 * part of the URL after the host).
 */
public class RequestIndicator {
    // ms
    private long time;
    // 请求的接口路径
    private String action;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
