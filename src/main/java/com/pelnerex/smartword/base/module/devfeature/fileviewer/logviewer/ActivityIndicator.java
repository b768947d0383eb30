/*
 * Builds a stack of activity lifetimes out of create and finish events read from a log. Each floor
 * of the stack is one nesting depth. addCreate goes one floor deeper and appends a record with its
 * create time. addFinish stamps the finish time on the last record of the current floor and goes
 * back up one floor. Floors are never removed, so each floor keeps every activity ever opened at
 * that depth, in creation order.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.logviewer;

import com.saltedfishcaptain.flog.FLog;

import java.util.ArrayList;

/**
 * 通过分析日志，生成 {@link OneActivityIndicator} 活动指示器。
 *
 * */
@SuppressWarnings("all")
public class ActivityIndicator {
    /**
     * Replaced by the module name in the second constructor.
     */
    private String LOG_TAG = "ActivityIndicator";
    /**
     * The outer index is the nesting depth. Each inner list holds the activities at that depth in
     * the order they were created.
     */
    private ArrayList<ArrayList<OneActivityIndicator>> activityIndicatorStack;
    /**
     * Floor of the innermost open activity; -1 means none is open.
     */
    private int stackIndex;

    public ActivityIndicator() {
        activityIndicatorStack = new ArrayList<>();
        stackIndex = -1;
    }

    public ActivityIndicator(String moduleName) {
        this();
        LOG_TAG = moduleName;
    }

    /**
     * For example, create A, create B, finish B, create C puts A on floor 0 and B then C on floor
     * 1.
     */
    public void addCreate(long createTime, String activityName) {
        stackIndex++;
        // Makes sure at least stackIndex + 1 floors exist so that get(stackIndex) succeeds; a
        // floor that already exists is reused.
        chargeIndicatorStack(stackIndex + 1);
        ArrayList<OneActivityIndicator> floor = activityIndicatorStack.get(stackIndex);
        OneActivityIndicator indicator = new OneActivityIndicator();
        indicator.setActivityName(activityName);
        indicator.setCreateTime(createTime);
        floor.add(indicator);
    }

    public void addFinish(long finishTime, String activityName) {
        // A negative index below -1 is logged as an error and the event is dropped.
        if (stackIndex < -1) {
            FLog.tag(LOG_TAG).singleLine().e().print("AdjustStackERROR stackIndex:%d activityName:%s",
                    stackIndex, activityName);
            return;
        }
        // A finish with nothing open is placed on a new floor inserted at index 0, which shifts
        // every existing floor up by one. The record gets only a finish time, and stackIndex stays
        // at -1.
        if (stackIndex == -1) {
            FLog.tag(LOG_TAG).singleLine().print("AdjustStack activityName:%s", activityName);
            OneActivityIndicator indicator = new OneActivityIndicator();
            indicator.setActivityName(activityName);
            indicator.setFinishTime(finishTime);
            ArrayList<OneActivityIndicator> floor = new ArrayList<>();
            floor.add(indicator);
            activityIndicatorStack.add(0, floor);
        } else {
            ArrayList<OneActivityIndicator> floor = activityIndicatorStack.get(stackIndex);
            // Only the last record on the current floor is compared, so finishes must come in
            // reverse order of creates. On a name mismatch an error is logged and stackIndex is
            // left unchanged.
            OneActivityIndicator storedIndicator = floor.get(floor.size() - 1);
            if (storedIndicator.getActivityName().equals(activityName)) {
                storedIndicator.setFinishTime(finishTime);
                stackIndex--;
            } else {
                FLog.tag(LOG_TAG).singleLine().e().print("CANNOT ADD FINISH! " +
                                "storedActivity:%s, activityName:%s",
                        storedIndicator.getActivityName(), activityName);
            }
        }
    }

    /**
     * Returns the internal list itself, so a caller's changes show up here.
     */
    public ArrayList<ArrayList<OneActivityIndicator>> getActivityIndicatorStack() {
        return activityIndicatorStack;
    }

    /**
     * Appends empty floors until the size reaches targetFloor and never shrinks the list. For
     * example, size 2 and target 4 appends two floors.
     */
    private void chargeIndicatorStack(int targetFloor) {
        int targetSpace = targetFloor - activityIndicatorStack.size();
        if (targetSpace > 0) {
            for (int space = 0; space < targetSpace; space++) {
                activityIndicatorStack.add(new ArrayList<>());
            }
        }
    }
}
