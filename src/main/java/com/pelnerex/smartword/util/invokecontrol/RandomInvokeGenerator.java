/*
 * Calls Callback a fixed number of times on the calling thread, sleeping a random 0 to bound-1
 * milliseconds after each call, including the last. Each index is logged with the time since the
 * previous call. start blocks until every call and sleep is done. setBound and setRandom change
 * the delay range and the random source used by later runs.
 */
package com.pelnerex.smartword.util.invokecontrol;

import com.saltedfishcaptain.flog.FLog;

import java.util.Random;

/*
 * 随机间隔调用
 *
 * 用例 ：RandomInvokeGenerator rig = new RandomInvokeGenerator(4, new RandomInvokeGenerator.Callback() {
 *                                                      @Override
 *                                                      public void invoke(int count) {
 *                                                       //your doing
 *                                                       }
 *                                                 });
 *               rig.setTag("InvokeGenerate");
 *               rig.start();
 *
 * */

public class RandomInvokeGenerator{
    private int times;
    private Callback callback;
    private int bound = 500;
    private String tag = "RandomInvokeGenerator";
    private Random random;
    private long lastInvokeTime;//上次调用时间

    public RandomInvokeGenerator(int times, Callback callback) {
        this.callback = callback;
        this.times = times;
        random = new Random();
    }

    public RandomInvokeGenerator(String tag,int times, Callback callback) {
        this(times,callback);
        this.tag = tag;
    }

    public void start() {
        for (int i = 0; i < times; i++) {
            long each = System.currentTimeMillis();
            // On the very first call dur logs as 0. lastInvokeTime is kept across start calls, so
            // a second start logs the gap since the previous run's last call.
            if (lastInvokeTime == 0) lastInvokeTime = each;
            FLog.tag(tag).singleLine().showTime().print("InvokeGenerate count:%d dur:%d", i, each - lastInvokeTime);
            lastInvokeTime = each;
            callback.invoke(i);
            try {
                // Random.nextInt needs a bound above 0, otherwise it throws
                // IllegalArgumentException. If the sleep is interrupted, the stack trace is
                // printed and the loop goes on.
                Thread.sleep(random.nextInt(bound));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRandom(Random random) {
        this.random = random;
    }

    public void setBound(int bound) {
        this.bound = bound;
    }

    public interface Callback{
        void invoke(int count);
    }
}
