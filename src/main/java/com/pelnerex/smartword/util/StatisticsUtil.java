/*
 * Turns analytics calls into info lines in the app log, all under one tag. Screens call onResume
 * and onPause in pairs: onResume stores the current time per activity, and onPause removes that
 * entry and appends the time spent in front. Because the entry is removed, each pause is matched
 * only with the latest resume.
 */
package com.pelnerex.smartword.util;

import android.app.Activity;
import android.content.Context;

import com.pelnerex.core.util.LogUtil;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 统计埋点：事件（事件 ID 见 constant.Umeng）和页面停留。没有接统计服务，
 * 埋点写进应用日志（LogUtil，也进本地详细日志文件），标签 "Statistics"。
 */
public final class StatisticsUtil {
    private static final String TAG = "Statistics";

    /**
     * When each screen was last resumed; screens are called on the main thread only.
     */
    private static final Map<Activity, Long> RESUME_TIMES = new WeakHashMap<>();

    private StatisticsUtil() {
    }

    /**
     * Records one event, with the screen (or context) it happened in.
     */
    public static void onEvent(Context context, String eventId) {
        // A null context still logs the event, with nothing after the "@".
        String where = context == null ? "" : context.getClass().getSimpleName();
        LogUtil.i(TAG, "event " + eventId + " @" + where);
    }

    /**
     * A screen comes to the front.
     */
    public static void onResume(Activity activity) {
        RESUME_TIMES.put(activity, System.currentTimeMillis());
        LogUtil.i(TAG, "page start " + activity.getClass().getSimpleName());
    }

    /**
     * A screen leaves the front; logged with how long it was in front.
     */
    public static void onPause(Activity activity) {
        Long resumedAt = RESUME_TIMES.remove(activity);
        // With no stored resume time, such as a second pause in a row, no duration is appended;
        // resumed at 1000 and paused at 3500 appends ", 2500ms".
        String duration = resumedAt == null ? "" : ", " + (System.currentTimeMillis() - resumedAt) + "ms";
        LogUtil.i(TAG, "page end " + activity.getClass().getSimpleName() + duration);
    }
}
