/*
 * Runs the resend countdown on this Handler's message queue. Each countdown message carries the
 * seconds left in arg1. handleMessage shows them on the button and posts the next message one
 * second later. At zero it clears the counting flag and restores the button. The button is held
 * through a WeakReference, so once the view is collected the loop stops. An optional
 * VoiceCodeDialog, set by showVoiceCodeDialog, mirrors the seconds on its own button.
 */
package com.pelnerex.smartword.activity.user.captcha;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class VerifyCodeTimeLimitCounter extends Handler {
    private static final int COUNT_DOWN_START = 61;// 61秒倒计时
    private static final int RIGHT_DOWN_START = 61;// 61秒倒计时
    private static final int COUNT_DOWN_DELAY = 1000;// 每秒的间隔回调
    private static final int MSG_COUNT_DOWN = 100;   //定时器统一消息
    private boolean counting = false;                //是否禁止发送短信验证码
    private int remainSec = 0;                       //剩余秒数
    private EditText phoneEt;
    private WeakReference<TextView> countingText;
    private VoiceCodeDialog dialog;

    public VerifyCodeTimeLimitCounter(TextView obtainVerifyCodeBtn) {
        countingText = new WeakReference<>(obtainVerifyCodeBtn);

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_COUNT_DOWN) {
            // If the button has been collected, the loop ends here without posting another
            // message, and counting keeps its last value.
            if (countingText.get() == null) {
                return;
            }
            remainSec = msg.arg1;
            // Starting from start(), the first message holds 60 (61 minus one). The button then
            // shows 60 down to 1, one step per second, and the message holding 0 ends the count.
            if (remainSec > 0) {
                counting = true;
                countingText.get().setText(remainSec + "秒后重发");
                sendMessageDelayed(obtainCountdownMsg(remainSec), COUNT_DOWN_DELAY);
            } else {
                counting = false;
                remainSec = 0;
                // At the end the button is re-enabled only if the phone field saved by start() has
                // text, matching the rule used while typing.
                if (phoneEt == null || TextUtils.isEmpty(phoneEt.getText().toString())) {
                    countingText.get().setEnabled(false);
                } else {
                    countingText.get().setEnabled(true);
                }
                countingText.get().setText("获取验证码");
            }
            if (dialog != null) {
                dialog.updateBottomBtn(remainSec);
            }
        }
    }

    @NonNull
    private Message obtainCountdownMsg(int remainSec) {
        Message msg = Message.obtain();
        msg.arg1 = remainSec - 1;
        msg.what = MSG_COUNT_DOWN;
        return msg;
    }

    public boolean isCounting() {
        return counting;
    }

    /**
     * Disables the button even if a count is already running. A new count is posted only when none
     * is running, so repeated successes never run parallel countdowns.
     */
    public void start(EditText phoneEt) {
        this.phoneEt = phoneEt;
        if (countingText.get() != null) {
            countingText.get().setEnabled(false);
        }
        if (!isCounting()) {
            sendMessage(obtainCountdownMsg(COUNT_DOWN_START));
        }

        if (dialog != null) {
            dialog.dismiss();
        }

    }


    /**
     * Replaces any earlier dialog and syncs its button with the current remaining seconds, so a
     * dialog opened mid-count starts disabled.
     */
    public void showVoiceCodeDialog(Activity activity, View.OnClickListener listener, String content) {
        dialog = new VoiceCodeDialog(activity, listener, content);
        dialog.updateBottomBtn(remainSec);
    }
}
