/*
 * Requests SMS or voice verification codes and starts the resend countdown. tryGetVerifyCode
 * checks the phone format first. For voice types it fetches tips with VoiceTipsTask and shows a
 * VoiceCodeDialog whose button makes the actual request. Other types send right away.
 * getVerifyCode runs SendCaptchaTask, and a successful result starts the shared
 * VerifyCodeTimeLimitCounter, which disables the button and closes any voice dialog.
 */
package com.pelnerex.smartword.activity.user.captcha;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.StringUtil;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.deprecated.task.common.SendCaptchaTask;
import com.pelnerex.smartword.task.common.captcha.voicetips.VoiceTipsResult;
import com.pelnerex.smartword.task.common.captcha.voicetips.VoiceTipsTask;

public class VerifyCodeHelp {
    private static final int MOBILE_HAS_BEEN_REGISTERED = 60001;
    private BaseActivity activity;
    private VerifyCodeTimeLimitCounter verifyCodeTimeLimitCounter;

    public VerifyCodeHelp(BaseActivity activity, TextView obtainVerifyCodeBtn) {
        this.activity = activity;
        verifyCodeTimeLimitCounter = new VerifyCodeTimeLimitCounter(obtainVerifyCodeBtn);

    }

    public void tryGetVerifyCode(final EditText phoneEt, final String type) {
        // An invalid phone stops here with a toast, and no task runs.
        if (!isMobilePhone(phoneEt.getText().toString())) {
            ToastUtil.toastShort(activity, "请输入正确的手机号");
        } else {
            if (isVoiceCode(type)) {
                new VoiceTipsTask(activity, new TaskListener<VoiceTipsResult>() {
                    @Override
                    public void onTaskStart(TaskListener<VoiceTipsResult> task) {
                        activity.getViewHelper().showLoadingView();
                    }

                    @Override
                    public void onTaskComplete(TaskListener<VoiceTipsResult> task, VoiceTipsResult result, Exception exception) {
                        activity.getViewHelper().hideLoadingView();
                        // A failed or missing tips result still opens the dialog, just with empty
                        // text.
                        String tips = result != null && result.isSuccess() ? result.getTips() : "";
                        // The dialog button hides the keyboard, then sends the code for the same
                        // phone field and type.
                        verifyCodeTimeLimitCounter.showVoiceCodeDialog(activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UIUtils.dismissInputmethod(activity);
                                getVerifyCode(phoneEt, type);
                            }
                        }, tips);
                    }

                    @Override
                    public void onCancel() {
                        activity.getViewHelper().hideLoadingView();
                    }
                }).execute();
            } else {
                getVerifyCode(phoneEt, type);
            }
        }
    }

    private void getVerifyCode(final EditText phoneEt, final String type) {
        new SendCaptchaTask(activity, new TaskListener<HttpResult>() {
            @Override
            public void onTaskStart(TaskListener<HttpResult> task) {
                activity.getViewHelper().showLoadingView();
            }

            @Override
            public void onTaskComplete(TaskListener<HttpResult> task, HttpResult result, Exception exception) {
                activity.getViewHelper().hideLoadingView();
                // A null result is treated as a network failure. A non-null result may still be a
                // business error, which executeGetVerifyNetTask reports.
                if (result != null) {
                    executeGetVerifyNetTask(result, phoneEt, type);
                } else {
                    showToast(activity.getResources().getString(R.string.network_error_tips));
                }
            }

            @Override
            public void onCancel() {
                activity.getViewHelper().hideLoadingView();
            }
        }, phoneEt.getText().toString(), type).execute();
    }

    /**
     * Only success starts the countdown. The SMS confirmation toast, which includes the phone
     * number, is skipped for voice types.
     */
    private void executeGetVerifyNetTask(HttpResult result, EditText phoneEt, String type) {
        if (result.isSuccess()) {
            verifyCodeTimeLimitCounter.start(phoneEt);
            if (!isVoiceCode(type)) {
                showToast("验证码已发送到你" + phoneEt.getText().toString() + "的手机上，请查看短信");
            }
        } else {
            showToast(result.getMessage());
        }
    }

    /**
     * Only these two exact strings count as voice requests. Any other type is sent without the
     * voice dialog.
     */
    private boolean isVoiceCode(String type) {
        switch (type) {
            case "register_voice_verify_code":
            case "forget_password_voice_verify_code":
                return true;
        }
        return false;
    }

    private void showToast(String s) {
        ToastUtil.toastShort(activity, s);
    }

    private boolean isMobilePhone(String s) {
        return StringUtil.isPhoneNumberValid(s);
    }


    /**
     * Lets callers keep the get-code button disabled while the countdown runs.
     */
    public boolean isCounting() {
        return verifyCodeTimeLimitCounter.isCounting();
    }
}
