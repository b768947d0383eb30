/*
 * Holds one activity's name with its create and finish times in milliseconds, where 0 means not
 * set. Indicators attached with bind follow this one: setFinishTime copies the same finish time to
 * each of them, and on down through their own bound lists.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.logviewer;

import java.util.ArrayList;
import java.util.List;

public class OneActivityIndicator {
    private String activityName;
    // ms
    private long createTime;
    // ms
    private long finishTime;

    private List<OneActivityIndicator> bottomBindList = new ArrayList<>();

    public void bind(OneActivityIndicator oneActivityIndicator) {
        bottomBindList.add(oneActivityIndicator);
    }

    public boolean isFinishTimeSet() {
        // Any value above 0 counts as set; the default 0 means no finish time yet.
        return finishTime > 0;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;

        for (OneActivityIndicator one : bottomBindList) {
            one.setFinishTime(finishTime);
        }
    }
}
