/*
 * Measures total running time in milliseconds across repeated start/stop cycles, like a pausable
 * stopwatch. count holds the time from finished runs, and lastStateSwitchTime marks when the
 * current run began, so get adds the live interval only while RUNNING. The state survives Parcel
 * round trips, and a counter parceled while running keeps measuring from its saved start time.
 */
package com.pelnerex.smartword.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 时间累加器
 */
public class TimeCounter implements Parcelable {
    public static final Creator<TimeCounter> CREATOR = new Creator<TimeCounter>() {
        @Override
        public TimeCounter createFromParcel(Parcel in) {
            return new TimeCounter(in);
        }

        @Override
        public TimeCounter[] newArray(int size) {
            return new TimeCounter[size];
        }
    };
    private int currentState;
    /**
     * 毫秒数
     */
    private long count;
    private long lastStateSwitchTime;

    public TimeCounter() {
        count = 0;
        lastStateSwitchTime = 0;
        currentState = State.STOPPED;
    }

    protected TimeCounter(Parcel in) {
        count = in.readLong();
        lastStateSwitchTime = in.readLong();
        currentState = in.readInt();
    }

    /**
     * Starting while already running is a no-op, so the current run's start time is not lost.
     */
    public void start() {
        switch (currentState) {
            case State.STOPPED:
                lastStateSwitchTime = System.currentTimeMillis();
                currentState = State.RUNNING;
                break;
            case State.RUNNING:
                break;
        }
    }

    public void stop() {
        if (currentState == State.RUNNING) {
            // Example: started at 1000 and stopped at 1500 adds 500; a later start at 2000 and a
            // get at 2300 returns 800.
            count = count + (System.currentTimeMillis() - lastStateSwitchTime);
            lastStateSwitchTime = System.currentTimeMillis();
            currentState = State.STOPPED;
        }
    }

    public long get() {
        if (currentState == State.RUNNING) {
            return count + (System.currentTimeMillis() - lastStateSwitchTime);
        } else {
            return count;
        }
    }

    public void reset() {
        count = 0;
        lastStateSwitchTime = 0;
        currentState = State.STOPPED;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        int RUNNING = 1;
        int STOPPED = 2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor, which reads count, lastStateSwitchTime,
        // then currentState.
        dest.writeLong(count);
        dest.writeLong(lastStateSwitchTime);
        dest.writeInt(currentState);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
