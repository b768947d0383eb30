/*
 * Rebuilds a layered timeline of activities from start and end events found in a log. Callers feed
 * events through addStart and addEnd, then call analysis once with the log's first and last times.
 * analysis fills missing times, reconciles overlapping records, flattens them into time-sorted
 * start and end events, and replays those events through buildStart and buildEnd, which move
 * stackIndex up and down over activityIndicatorStack. getActivityIndicatorStack then returns the
 * levels.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.logviewer.model;

import android.support.annotation.Nullable;

import com.pelnerex.smartword.base.module.devfeature.fileviewer.logviewer.OneActivityIndicator;
import com.saltedfishcaptain.flog.FLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ActivityIndicator2 {
    /**
     * Day of month and time to the millisecond, used only in log output.
     */
    private static final SimpleDateFormat LOG_DATE_TIME_FORMAT = new SimpleDateFormat("dd HH:mm:ss.SSS");

    private String LOG_TAG = "ActivityIndicator2";
    /**
     * Level i holds every activity that sat at depth i, oldest first; a new end is matched against
     * the last element of a level.
     */
    private ArrayList<ArrayList<OneActivityIndicator>> activityIndicatorStack = new ArrayList<>();
    /**
     * Index of the current top level; -1 means no level is open.
     */
    private int stackIndex = -1;
    /**
     * Raw records from addStart and addEnd, in call order, except that ends without a start are
     * put at the front.
     */
    private ArrayList<OneActivityIndicator> indicatorCollect = new ArrayList<>();
    private ArrayList<FlatIndicator> flatIndicators = new ArrayList<>();

    public ActivityIndicator2() {
    }

    public ActivityIndicator2(String logTag) {
        LOG_TAG = logTag;
    }

    public void addStart(long time, String activity) {
        OneActivityIndicator oneActivityIndicator = new OneActivityIndicator();
        oneActivityIndicator.setActivityName(activity);
        oneActivityIndicator.setCreateTime(time);
        indicatorCollect.add(oneActivityIndicator);
    }

    public void addEnd(long time, String activity) {
        boolean isFindIndicator = false;
        // Searches newest first, so an end closes the latest record of that name that is still
        // open, meaning its finish time is 0.
        for (int i = indicatorCollect.size() - 1; i >= 0; i--) {
            OneActivityIndicator indicator = indicatorCollect.get(i);
            if (indicator.getActivityName().equals(activity) && indicator.getFinishTime() == 0) {
                isFindIndicator = true;
                indicator.setFinishTime(time);
                break;
            }
        }

        // 挽救一波
        if (!isFindIndicator) {
            // An end with no open start becomes a record with only a finish time, put at the
            // front, where completeLackTime later gives it the log's start time.
            OneActivityIndicator oneActivityIndicator = new OneActivityIndicator();
            oneActivityIndicator.setActivityName(activity);
            oneActivityIndicator.setFinishTime(time);
            indicatorCollect.add(0, oneActivityIndicator);
        }
    }

    public void analysis(long logStartTime, long logFinishTime) {
        // Order matters: correctData needs real times in place of 0, and flatData copies the times
        // into events, so corrections must be made before it runs.
        completeLackTime(logStartTime, logFinishTime);
        correctData();
        flatData();

        rebuildDataStruct();
    }

    /**
     * 补齐每个数据的createTime 和 finishTime
     */
    private void completeLackTime(long logStartTime, long logFinishTime) {
        // Only the leading run of records with create time 0 is filled, which is where addEnd puts
        // ends without a start; the first record that has a create time stops the loop.
        for (int i = 0; i < indicatorCollect.size(); i++) {
            OneActivityIndicator indicator = indicatorCollect.get(i);
            if (indicator.getCreateTime() == 0) {
                indicator.setCreateTime(logStartTime);
            } else {
                break;
            }
        }

        for (int i = 0; i < indicatorCollect.size(); i++) {
            OneActivityIndicator indicator = indicatorCollect.get(i);
            // A record still open at the end of the log is taken to finish when the log does.
            if (indicator.getFinishTime() == 0) {
                indicator.setFinishTime(logFinishTime);
            }
        }
    }

    private void correctData() {
        // Each record i is compared with the ones after it; the early break below assumes the list
        // is in ascending create time.
        for (int i = 0; i < indicatorCollect.size(); i++) {
            OneActivityIndicator indicatori = indicatorCollect.get(i);

            FLog.tag(LOG_TAG).singleLine().showHeardLine().print("开始检查i:%d Name:%s start:%s finish:%s", i, indicatori.getActivityName(), formatLog(indicatori.getCreateTime()), formatLog(indicatori.getFinishTime()));

            for (int j = i + 1; j < indicatorCollect.size(); j++) {
                OneActivityIndicator indicatorj = indicatorCollect.get(j);

                FLog.tag(LOG_TAG).singleLine().print("检查 j:%d Name:%s start:%s finish:%s", j, indicatorj.getActivityName(), formatLog(indicatorj.getCreateTime()), formatLog(indicatorj.getFinishTime()));

                // j starts after i finishes, so there is no overlap with j or, given that
                // ordering, with any later record.
                if (indicatorj.getCreateTime() > indicatori.getFinishTime()) {
                    // 不需要调整,因为按时间排序,这里到头了,后面其实可以不需要检查了
                    FLog.tag(LOG_TAG).singleLine().print("%s没有问题,因为到%s时已经没有交叉区域", indicatori.getActivityName(), indicatorj.getActivityName());
                    break;
                } else if (indicatorj.getFinishTime() > indicatori.getFinishTime()) {
                    FLog.tag(LOG_TAG).singleLine().print("需要调整%s的结束时间,因为%s结束得更晚", indicatori.getActivityName(), indicatorj.getActivityName());

                    // How far i's finish lies from j's start and from j's finish decides the
                    // reading. Example: i 100-300 and j 250-1000 give 50 and 700, so an adjacent j
                    // is read as following i, and i now ends at 250. With j 120-320 the distances
                    // are 180 and 20, so i is stretched to 320 and bound to j.
                    long createcrTime = Math.abs(indicatori.getFinishTime() - indicatorj.getCreateTime());
                    long finishCrTime = Math.abs(indicatori.getFinishTime() - indicatorj.getFinishTime());

                    if (j == i + 1 && createcrTime < finishCrTime) {
                        FLog.tag(LOG_TAG).singleLine().print("更可能是顺接");
                        indicatori.setFinishTime(indicatorj.getCreateTime());
                        break;
                    } else {
                        FLog.tag(LOG_TAG).singleLine().print("更可能是压入新栈");
                        indicatori.setFinishTime(indicatorj.getFinishTime());
                        // Binding makes any later change to j's finish time also change i's,
                        // keeping i under j.
                        indicatorj.bind(indicatori);
                        break;
                    }
                } else {
                    // j ends no later than i, so it sits inside i; later records are still
                    // checked.
                    FLog.tag(LOG_TAG).singleLine().print("检查通过");
                }
            }
        }
    }

    private String formatLog(long millSecond) {
        return LOG_DATE_TIME_FORMAT.format(millSecond);
    }

    private void flatData() {
        for (OneActivityIndicator oneActivityIndicator : indicatorCollect) {
            flatIndicators.add(new FlatIndicator(oneActivityIndicator, oneActivityIndicator.getCreateTime(), true));
            flatIndicators.add(new FlatIndicator(oneActivityIndicator, oneActivityIndicator.getFinishTime(), false));
        }

        // Collections.sort is stable, so events with equal times keep their flatData order.
        Collections.sort(flatIndicators, new Comparator<FlatIndicator>() {
            @Override
            public int compare(FlatIndicator o1, FlatIndicator o2) {
                if (o1.time < o2.time) {
                    return -1;
                } else if (o1.time > o2.time) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    private void rebuildDataStruct() {
        for (int i = 0; i < flatIndicators.size(); i++) {
            FlatIndicator currentFlatIndicator = flatIndicators.get(i);

            OneActivityIndicator indicator = currentFlatIndicator.indicator;
            FLog.tag(LOG_TAG).singleLine().showHeardLine().print("start build %d %s %s", i, indicator.getActivityName(), currentFlatIndicator.isStart ? "start" : "end");

            // Several events share this timestamp, so their order after sorting says nothing about
            // their real order; they are first tried as a group.
            if (i + 1 < flatIndicators.size() && flatIndicators.get(i + 1).time == currentFlatIndicator.time) {
                // 发现相同时间戳
                List<FlatIndicator> sameTimeList = findSameTimeIndicators(i, currentFlatIndicator);
                // This is taken before buildSameTimeList removes matched ends from the list, so it
                // still counts every event in the run. Example: a run of 3 found at i = 4 sets i
                // to 6, and the loop moves on to 7.
                int lastIndexOfSameTimeList = sameTimeList.size();
                boolean isBuildSuccess = buildSameTimeList(sameTimeList);
                if (isBuildSuccess) {
                    i += lastIndexOfSameTimeList - 1;
                    continue;
                }
            }

            // If the group could not be built, or the time is unique, only this event is replayed;
            // the following equal-time events get their own try on later passes.
            if (currentFlatIndicator.isStart) {
                // 开始
                buildStart(indicator.getCreateTime(), indicator.getActivityName());
            } else {
                buildEnd(indicator.getFinishTime(), indicator.getActivityName());
            }
        }
    }

    private List<FlatIndicator> findSameTimeIndicators(int start, FlatIndicator currentFlatIndicator) {
        List<FlatIndicator> sameTimeList = new ArrayList<>();
        int currentIndex = start;
        while (currentIndex < flatIndicators.size() && flatIndicators.get(currentIndex).time == currentFlatIndicator.time) {
            sameTimeList.add(flatIndicators.get(currentIndex));
            currentIndex++;
        }
        return sameTimeList;
    }

    private boolean buildSameTimeList(List<FlatIndicator> sameTimeList) {
        int currentStackIndex = stackIndex;
        List<FlatIndicator> endPatchList = new ArrayList<>();
        // Walks from the top level down while unmatched ends remain, pairing each open top record
        // with an end of the same name.
        while (currentStackIndex >= 0 && !isEndPatchUseUp(sameTimeList)) {
            List<OneActivityIndicator> currentStack = activityIndicatorStack.get(currentStackIndex);
            OneActivityIndicator topIndicator = currentStack.get(currentStack.size() - 1);

            if (!topIndicator.isFinishTimeSet()) {
                // 尝试找到一个结束补丁
                FlatIndicator endPatch = findEndPatch(topIndicator.getActivityName(), sameTimeList);
                if (endPatch != null) {
                    endPatchList.add(endPatch);
                }
            }

            currentStackIndex--;
        }

        // The group is accepted only when every end has been paired and at most one start is left;
        // otherwise nothing is built and the caller replays the events one by one.
        if (sameTimeList.size() > 1) {
            FLog.tag(LOG_TAG).singleLine().e().print("BuildSameTimeListERROR leak %d patch", sameTimeList.size());
            return false;
        } else if (sameTimeList.size() == 1 && !sameTimeList.get(0).isStart) {
            FLog.tag(LOG_TAG).singleLine().e().print("BuildSameTimeListERROR leak patch not start : %s", sameTimeList.get(0).indicator.getActivityName());
            return false;
        } else {
            FLog.tag(LOG_TAG).singleLine().print("BuildSameTimeListSuccess! %s", sameTimeList.toString());

            // Ends are applied in the order they were found, top level first, so levels close from
            // the top before the single start opens a new one.
            for (FlatIndicator endPatch : endPatchList) {
                buildEnd(endPatch.time, endPatch.indicator.getActivityName());
            }

            if (sameTimeList.size() == 1) {
                FlatIndicator lastPatch = sameTimeList.get(0);
                buildStart(lastPatch.time, lastPatch.indicator.getActivityName());
            }

            return true;
        }
    }

    /**
     * 判断结束补丁用完了
     */
    private boolean isEndPatchUseUp(List<FlatIndicator> sameTimeList) {
        // True when the list is empty or holds just one start, the only leftovers
        // buildSameTimeList can accept.
        return sameTimeList.size() == 0 || (sameTimeList.size() == 1 && sameTimeList.get(0).isStart);
    }

    @Nullable
    private FlatIndicator findEndPatch(String activityName, List<FlatIndicator> sameTimeList) {
        // The match is removed from the given list, so buildSameTimeList's list shrinks as ends
        // are paired; null is returned when no end of that name is there.
        for (int i = 0; i < sameTimeList.size(); i++) {
            FlatIndicator sameTime = sameTimeList.get(i);
            if (!sameTime.isStart && sameTime.indicator.getActivityName().equals(activityName)) {
                return sameTimeList.remove(i);
            }
        }

        return null;
    }

    private void buildStart(long startTime, String activityName) {
        // Each start opens one level above the current top and appends a new record there, keeping
        // that level's earlier records as history.
        stackIndex++;
        chargeIndicatorStack(stackIndex + 1);

        List<OneActivityIndicator> currentStack = activityIndicatorStack.get(stackIndex);
        OneActivityIndicator oneActivityIndicator = new OneActivityIndicator();
        oneActivityIndicator.setActivityName(activityName);
        oneActivityIndicator.setCreateTime(startTime);
        currentStack.add(oneActivityIndicator);
    }

    private void buildEnd(long finishTime, String activityName) {
        if (stackIndex < -1) {
            FLog.tag(LOG_TAG).singleLine().e().print("AdjustStackERROR stackIndex:%d name:%s", stackIndex, activityName);
            return;
        } else if (stackIndex == -1) {
            FLog.tag(LOG_TAG).singleLine().print("AdjustStack name:%s", activityName);

            // An end with no open level gets a new bottom level holding a record with only a
            // finish time; stackIndex stays at -1.
            OneActivityIndicator createAchive = new OneActivityIndicator();
            createAchive.setActivityName(activityName);
            createAchive.setFinishTime(finishTime);

            ArrayList<OneActivityIndicator> lastStack = new ArrayList<>();
            lastStack.add(createAchive);
            activityIndicatorStack.add(0, lastStack);
        } else {
            List<OneActivityIndicator> currentIndicatoStack = activityIndicatorStack.get(stackIndex);
            OneActivityIndicator storedActivity = currentIndicatoStack.get(currentIndicatoStack.size() - 1);

            // The top record of this level is already closed, so the level is dropped and the end
            // is retried one level lower, down to -1 at most.
            if (storedActivity.isFinishTimeSet()) {
                stackIndex--;

                buildEnd(finishTime, activityName);
            } else if (storedActivity.getActivityName().equals(activityName)) {
                storedActivity.setFinishTime(finishTime);

                stackIndex--;
            } else {
                // An open record with another name blocks the end: nothing is changed and
                // stackIndex stays where it is.
                FLog.tag(LOG_TAG).singleLine().e().print("CANNOT ADD FINISH! storedActivity:%s, name:%s", storedActivity.getActivityName(), activityName);
            }
        }
    }

    public ArrayList<ArrayList<OneActivityIndicator>> getActivityIndicatorStack() {
        // Returns the field itself, so callers see, and can change, the levels built here.
        return activityIndicatorStack;
    }

    private void chargeIndicatorStack(int toIndex) {
        // Adds empty levels until there are at least toIndex of them; levels are never removed.
        int delta = toIndex - activityIndicatorStack.size();
        if (delta > 0) {
            for (int i = 0; i < delta; i++) {
                activityIndicatorStack.add(new ArrayList<OneActivityIndicator>());
            }
        }
    }

    /**
     * One start or end event of a record, with its time copied when the event is made.
     */
    private class FlatIndicator {
        OneActivityIndicator indicator;
        long time;
        boolean isStart;

        public FlatIndicator(OneActivityIndicator indicator, long time, boolean isStart) {
            this.indicator = indicator;
            this.time = time;
            this.isStart = isStart;
        }

        @Override
        public String toString() {
            // Only the name shows when a list of events is logged.
            return indicator.getActivityName();
        }
    }
}
