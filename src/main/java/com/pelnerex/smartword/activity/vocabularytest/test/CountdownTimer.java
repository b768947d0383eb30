package com.pelnerex.smartword.activity.vocabularytest.test;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 *
 * Example of showing a 30 second countdown in a text field:
 *
 * <pre class="prettyprint">
 * new CountdownTimer(30000, 1000) {
 *
 *     public void onTick(long millisUntilFinished,int percent) {
 *         mTextField.setText("seconds remaining: " + millisUntilFinished / 1000);
 *      }
 *
 *      public void onFinish() {
 *          mTextField.setText("done!");
 *      }
 *  }.start();
 * </pre>
 **/
public abstract class CountdownTimer
{
    /**
     * handleMessage acts only on MSG_RUN; a delivered MSG_PAUSE does nothing. Removing the pending
     * MSG_RUN is what actually pauses.
     */
    private static final int MSG_RUN = 1;
    private static final int MSG_PAUSE = 2;

    private static final int MILLISEC = 1000;

    private static final int PERCENT = 100;

    /**
     * 倒计时总时长
     */
    private long totalTime;

    /**
     * 剩余时间
     */
    private long remainTime;

    /**
     * 间隔
     */
    private final long countdownInterval;

    /**
     * A no-argument Handler uses the Looper of the thread that builds the timer, so construct it
     * on a Looper thread such as the main thread. Callbacks run there.
     */
    @SuppressLint("all")
    private TimerHandler handler = new TimerHandler();

    /**
     * @param millisInFuture The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long,int)} callbacks.
     */
    public CountdownTimer(long millisInFuture, long countDownInterval)
    {
        this.totalTime = millisInFuture;
        this.countdownInterval = countDownInterval;

        this.remainTime = totalTime;
    }

    /**
     * Cancel the countdown.
     */
    public final void cancel()
    {
        if (handler != null)
        {
            handler.removeMessages(MSG_RUN);
            handler.removeMessages(MSG_PAUSE);
        }
    }

    /**
     * 恢复倒计时
     */
    public final void resume()
    {
        Log.e("ldf", "resume");

        // The RUN posted here comes one interval later (or after the leftover, if shorter), and it
        // subtracts a full interval from remainTime like any other RUN.
        if (handler != null && remainTime > 0 && !handler.hasMessages(MSG_RUN))
        {
            handler.removeMessages(MSG_PAUSE);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_RUN), Math.min(remainTime, countdownInterval));
        }
    }

    /**
     * 暂停倒计时
     */
    public final void pause()
    {
        Log.e("ldf", "pause");

        if (handler != null && !handler.hasMessages(MSG_PAUSE))
        {
            handler.removeMessages(MSG_RUN);
            handler.sendMessageAtFrontOfQueue(handler.obtainMessage(MSG_PAUSE));
        }
    }

    /**
     * Start the countdown.
     */
    public synchronized void start()
    {
        if (remainTime <= 0)
        {
            onFinish();
        }

        if (null != handler)
        {
            // The first RUN, and so the first onTick, comes one interval after start, not
            // immediately.
            handler.sendMessageDelayed(handler.obtainMessage(MSG_RUN), countdownInterval);
        }
    }

    /**
     * 重新启动计时器
     */
    public synchronized void restart()
    {
        // Pending RUN messages are not removed here. VocabularyTestActivity calls cancel() before
        // restart() so only one RUN chain exists.
        remainTime = totalTime;

        if (remainTime <= 0)
        {
            onFinish();
        }

        if (null != handler)
        {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_RUN), countdownInterval);
        }
    }


    /**
     * 取得已经过去的时间（秒）
     */
    public synchronized int getGoneTime()
    {
        // Elapsed whole seconds, e.g. total 30000, remain 12000 → 18000 / 1000 = 18.
        return (int)(totalTime - remainTime) / MILLISEC;
    }

    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     * @param percent The percent of time finished
     */
    public abstract void onTick(long millisUntilFinished, int percent);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    private class TimerHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Locks the same monitor as start, restart and getGoneTime, so they never see
            // remainTime half-updated.
            synchronized (CountdownTimer.this)
            {
                if (msg.what == MSG_RUN)
                {
                    // Each RUN takes off one interval. A leftover shorter than the interval gets
                    // one final delayed RUN and no tick; onFinish then stops the chain.
                    remainTime -= countdownInterval;

                    if (remainTime <= 0)
                    {
                        onFinish();
                    }
                    else if (remainTime < countdownInterval)
                    {
                        // no tick, just delay until done
                        sendMessageDelayed(obtainMessage(MSG_RUN), remainTime);
                    }
                    else
                    {
                        // Percent elapsed, e.g. total 30000, remain 12000 → 18000 * 100 / 30000 =
                        // 60. totalTime is positive here: if it were ≤ 0, remainTime would already
                        // be ≤ 0 and onFinish would run instead.
                        onTick(remainTime, Long.valueOf((totalTime - remainTime) * PERCENT / totalTime).intValue());

                        sendMessageDelayed(obtainMessage(MSG_RUN), countdownInterval);
                    }
                }
            }
        }

    }
}
