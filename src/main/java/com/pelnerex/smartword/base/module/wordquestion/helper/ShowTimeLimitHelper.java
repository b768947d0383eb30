/*
 * Measures how long timed tasks stayed visible, subtracting spans reported hidden and capping each
 * task. Tasks are opened and closed by tag with onShow and onHide, or through newCount and stop,
 * which keep one auto-tagged task running; onVisibleChange logs timestamped visibility flips into
 * one list shared by all tasks. getValidStudyDuration sums every task and then forgets them, while
 * the visibility log is kept.
 */
package com.pelnerex.smartword.base.module.wordquestion.helper;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 记录界面Show的时间，以及可以单独配置最大有效时间
 * 允许前后Show交错情况，用recordTag唯一标记单个Show的时间范围
 */
@Deprecated
public class ShowTimeLimitHelper {
    /**
     * Fallback cap in milliseconds for tasks whose own cap is still the default -1; if it is 0,
     * such tasks contribute nothing.
     */
    private long maxValidDur = 0;
    private HashMap<String, TaskInterval> tasks = new HashMap<>();
    private ArrayList<VisibleRecord> visibleRecords = new ArrayList<>();
    private String lastTaskName = "";
    /**
     * Scratch fields for a single getVisibleDuration pass; both are reset at the start of each
     * pass and mean nothing between calls.
     */
    private long totalHideTime = 0;
    private VisibleRecord lastRecordCache = null;

    public ShowTimeLimitHelper(long maxValidDur) {
        this.maxValidDur = maxValidDur;
    }

    //显示一个任务
    public void onShow(String taskName) {  //显示一个任务
        getTaskInterval(taskName).onShow();
    }

    //显示一个任务并指定这个任务独立有效时长
    public void onShow(String taskName, long validDur) {
        getTaskInterval(taskName).onShow(validDur);
    }

    //隐藏一个任务
    public void onHide(String taskName) {
        getTaskInterval(taskName).onHide();
    }

    //开始一个新的计时任务，并关闭上一个任务
    public void newCount() {
        if(!TextUtils.isEmpty(lastTaskName)) {
            getTaskInterval(lastTaskName).onHide();
        }
        // The tag is the current time in milliseconds as text; two calls within the same
        // millisecond reuse one interval and the later show time replaces the earlier.
        lastTaskName = "" + System.currentTimeMillis();
        getTaskInterval(lastTaskName).onShow();
    }

    //开始一个新的计时任务并指定这个任务独立的有效时长，并关闭上一个任务
    public void newCount(long maxValidDur) {
        if(!TextUtils.isEmpty(lastTaskName)) {
            getTaskInterval(lastTaskName).onHide();
        }
        lastTaskName = "" + System.currentTimeMillis();
        getTaskInterval(lastTaskName).onShow(maxValidDur);
    }

    //关闭最后一个任务的计时
    public void stop() {
        if(!TextUtils.isEmpty(lastTaskName)) {
            getTaskInterval(lastTaskName).onHide();
        }
    }

    //界面可见性改变
    public void onVisibleChange(boolean isVisible) {
        visibleRecords.add(new VisibleRecord(isVisible));
    }

    //获得有效学习时长
    public long getValidStudyDuration() {
        long result = 0;
        Iterator iterator = tasks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            TaskInterval it = (TaskInterval) entry.getValue();
            // Example: shown at 1000, hidden at 61000, nothing hidden between: cap -1 with a
            // helper cap of 30000 adds 30000, an own cap of 45000 adds 45000, and cap 0 adds all
            // 60000.
            if(it.maxValidDur < 0) {
                result += Math.min(getVisibleDuration(it), maxValidDur);
            } else if(it.maxValidDur > 0) {
                result += Math.min(getVisibleDuration(it), it.maxValidDur);
            } else {
                result += getVisibleDuration(it);
            }
        }
        // Clearing here makes the result a one-shot read; the visibility log is not cleared and
        // keeps growing.
        tasks.clear();
        lastTaskName = "";
        return result;
    }

    //从指定时间集合中剔除无效部分
    private long getVisibleDuration(TaskInterval interval) {
        // A task missing a show or hide time counts as zero; onHide on an unknown tag ends up
        // here, since getTaskInterval creates the interval.
        if(interval.showTime == 0 || interval.hideTime == 0 || interval.showTime == interval.hideTime) {
            return 0;
        }
        long result = interval.hideTime - interval.showTime;
        this.totalHideTime = 0;
        lastRecordCache = null;
        for(VisibleRecord record : visibleRecords) {
            // Only records strictly between show and hide count, so a hide that runs past hideTime
            // has no matching show and is not subtracted. Example: shown 1000, hidden 11000,
            // hidden at 3000 and visible at 5000 gives 10000 - 2000 = 8000.
            if(record.time > interval.showTime && record.time < interval.hideTime) {
                handleValidRecord(record);
            }
        }
        result -= totalHideTime;
        return result;
    }

    //处理有效Record
    //状态不连续的保留
    private void handleValidRecord(VisibleRecord record) {
        // Pairs the first hide with the next show; further hides while one is cached, and shows
        // with nothing cached, are dropped.
        if(lastRecordCache == null && record.isVisible == false) {
            lastRecordCache = record.clone();  //cache
        } else if(lastRecordCache != null && record.isVisible == true) {
            totalHideTime += (record.time - lastRecordCache.time);  //累计无效时间
            lastRecordCache = null;  //reset
        } else {
            //把序列中不连续的记录舍去
        }
    }

    private static class TaskInterval {
        public long showTime = 0;
        public long hideTime = 0;
        public long maxValidDur = -1; //任务最大有效时间 小于0不单独设置 大于0单独任务时长 等于0此处完全没有限制

        public void onShow() {
            this.showTime = System.currentTimeMillis();
        }

        public void onShow(long validDur) {
            this.showTime = System.currentTimeMillis();
            this.maxValidDur = validDur;
        }

        public void onHide() {
            this.hideTime = System.currentTimeMillis();
        }
    }

    private static class VisibleRecord implements Cloneable {
        public long time = 0;
        public boolean isVisible = false;

        public VisibleRecord(boolean isVisible) {
            this.time = System.currentTimeMillis();
            this.isVisible = isVisible;
        }

        @Override
        public VisibleRecord clone() {
            VisibleRecord o = null;
            try {
                o = (VisibleRecord) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return o;
        }
    }

    @NonNull
    private TaskInterval getTaskInterval(String recordTag) {
        TaskInterval result = tasks.get(recordTag);
        if(result == null) {
            result = new TaskInterval();
            tasks.put(recordTag, result);
        }
        return result;
    }
}
