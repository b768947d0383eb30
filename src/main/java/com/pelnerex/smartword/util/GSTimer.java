/*
 * A counting-up timer driven by a self-reposting Handler message. start records elapsedRealtime
 * and posts the first message. Each message computes duration as base plus the time elapsed since
 * start, reports it through GSTimerListener and schedules the next message. cancel sets a flag and
 * removes any pending messages; calling start again resets startTime, so counting resumes from the
 * base.
 */
package com.pelnerex.smartword.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public class GSTimer {

    private long startTime;
    private long duration;
    private boolean canceled;
    /**
     * Offset added to every reading, for example time already accumulated before this timer
     * started.
     */
    private final long baseDuration;
    private static final int MSG = 2;
    private GSTimerListener timerListener;
    private final long tickInterval;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (GSTimer.this) {
                // Drops a message that was already being delivered when cancel ran.
                if (canceled) {
                    return;
                }

                long now = SystemClock.elapsedRealtime();
                // duration 是总时长
                duration = baseDuration + (SystemClock.elapsedRealtime() - startTime);
                if (timerListener != null) {
                    timerListener.onTick(duration);
                }
                // Subtracts the listener's run time from the interval to keep ticks near the
                // interval. If the listener overran, whole intervals are added: interval 1000 with
                // a 2500 ms callback gives -1500, then -500, then a 500 ms delay.
                now = SystemClock.elapsedRealtime() - now;
                long l = tickInterval - now;
                while (l < 0) {
                    l += tickInterval;
                }
                sendMessageDelayed(obtainMessage(MSG), l);
            }
        }
    };

    public GSTimer(long base, long interval, GSTimerListener listener) {
        this.baseDuration = base;
        this.tickInterval = interval;
        this.timerListener = listener;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        canceled = false;
        handler.sendMessage(handler.obtainMessage(MSG));
    }

    public void cancel() {
        canceled = true;
        handler.removeMessages(MSG);
    }

    public long getDuration() {
        return duration;
    }

    public interface GSTimerListener {
        void onTick(long duration);
    }
}
