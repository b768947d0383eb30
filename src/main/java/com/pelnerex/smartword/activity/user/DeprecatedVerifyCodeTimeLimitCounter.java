/*
 * Counts down the wait before a verification code can be requested again. start disables the
 * TextView and posts the first tick. Each tick updates the text and posts the next one a second
 * later, until the tick with zero re-enables the view and restores its label.
 */
package com.pelnerex.smartword.activity.user;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 获取验证码的倒计时
 */
@Deprecated
public class DeprecatedVerifyCodeTimeLimitCounter extends Handler {

    private final static int COUNT_DOWN_START = 61;
    private final static int RIGHT_DOWN_START = 61;
    private final static int COUNT_DOWN_DELAY = 1000;
    private static final int MSG_COUNT_DOWN = 100;

    /**
     * Becomes true at the first handled tick, not in start, so isCounting is false until that
     * message runs.
     */
    private boolean counting;
    /**
     * Weakly held, so a pending tick does not keep the view alive; once the view is collected, the
     * next tick returns without posting another.
     */
    private WeakReference<TextView> countingText;

    public DeprecatedVerifyCodeTimeLimitCounter(TextView countingText) {
        this.countingText = new WeakReference<>(countingText);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_COUNT_DOWN) {
            if(countingText.get()==null){
                return;
            }
            final int countDown = msg.arg1;
            if (countDown > 0) {
                counting = true;
                countingText.get().setText(countDown + "秒后重发");
                Message message = obtainCountdownMsg(countDown);
                sendMessageDelayed(message, COUNT_DOWN_DELAY);
            } else {
                counting = false;
                countingText.get().setEnabled(true);
                countingText.get().setText("获取验证码");
            }
        }
    }

    @NonNull
    private Message obtainCountdownMsg(int countDown) {
        Message message = Message.obtain();
        message.arg1 = countDown - 1;
        message.what = MSG_COUNT_DOWN;
        return message;
    }

    public boolean isCounting() {
        return counting;
    }

    public void start() {
        if(countingText.get()!=null) {
            countingText.get().setEnabled(false);
        }
        // The helper subtracts one, so posting COUNT_DOWN_START gives a first tick of 60. The text
        // then runs from 60 to 1, a second apart, and the tick with 0 re-enables the view.
        sendMessage(obtainCountdownMsg(COUNT_DOWN_START));
    }
}
