/*
 * Adds up how long the app stays alive, measured on ServerClock time. Each alive call opens or
 * extends a window that ends a set time ahead. When a call arrives after the window has ended, the
 * old window is added to the total and a new one starts. get closes the current window, returns
 * the total and resets everything. One shared instance is built lazily through a holder class.
 */
package com.pelnerex.smartword.function.alivecounter;

import com.pelnerex.core.util.formate.TimeUtil;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.saltedfishcaptain.flog.FLog;

public class AliveCounter {
    public static final String TAG = "AliveCounter";
    private static final boolean IS_DEBUG = false;

    /**
     * 持有当前累计生存时长
     */
    private long livedTime = 0;

    /**
     * 记录当前的生存 时刻起点
     */
    private long thisAliveStart = 0;

    /**
     * 记录当前生存结束的最晚的 时刻终点
     */
    private long thisAliveTo = 0;

    // 默认的单次生存时间
    private static final long DEFAULT_ALIVE_DURATION = 30000L;

    private AliveCounter() { }

    private static class LazyHolder {
        private static final AliveCounter INSTANCE = new AliveCounter();
    }

    public static AliveCounter getInstance() {
        return LazyHolder.INSTANCE;
    }

    public void restart() {
        clear();
        alive();
    }

    public void restart(long duration) {
        clear();
        alive(duration);
    }

    /**
     * 在默认的时间范围内生存(单位ms)
     */
    public void alive() {
        alive(DEFAULT_ALIVE_DURATION);
    }

    /**
     * 在约定的时间范围内生存(单位ms)
     */
    public void alive(long duration) {
        long currentTime = getCurrentTime();

        // Example: alive at 0 opens [0, 30000]; alive at 10000 extends the end to 40000; alive at
        // 50000 adds 40000 to livedTime and opens [50000, 80000]. Right after clear the window is
        // [0, 0], so the first call adds 0.
        if (currentTime > thisAliveTo) {    // 当前已经超出了上次生存的片段 进行结算并重启一段新的生存
            packageThisAliveInterval(currentTime);
            startNewAliveInterval(duration, currentTime);
        } else {
            updateThisAliveInterval(duration, currentTime);
        }
    }

    /**
     * 获取整体的生存时间(单位ms)并重置计时器状态
     */
    public long get() {
        // Counting stops at the current time even if the window runs later: in the example, get at
        // 60000 adds 10000, for 50000 in total.
        packageThisAliveInterval(getCurrentTime());

        long ans = livedTime;
        // Also drops the open window, so the next alive starts a new interval from zero.
        clear();

        return ans;
    }

    public void clear() {
        livedTime = 0;
        thisAliveStart = 0;
        thisAliveTo = 0;
    }

    private long getCurrentTime() {
        return ServerClock.getTime();
    }

    private void startNewAliveInterval(long duration, long startTime) {
        thisAliveStart = startTime;
        thisAliveTo = startTime + duration;
    }

    private void packageThisAliveInterval(long currentTime) {
        // The end is clamped to the window's end, so time after the last alive window has run out
        // is never counted.
        long realAliveTo = Math.min(currentTime, thisAliveTo);
        livedTime += (realAliveTo - thisAliveStart);

        FLog.tag(TAG).singleLine().print(
                "thisAliveStart:%s realAliveTo:%s livedTime:%s",
                TimeUtil.formatMillisecond(thisAliveStart, "HH:mm:ss"),
                TimeUtil.formatMillisecond(realAliveTo, "HH:mm:ss"),
                livedTime
        );
    }

    private void updateThisAliveInterval(long duration, long currentTime) {
        // max keeps a longer end already set, so a shorter duration never shortens the window.
        thisAliveTo = Math.max(thisAliveTo, currentTime + duration);
    }
}
