/*
 * Request task with no parameters that fetches the voice captcha tips. It uses GSHttpRequest's
 * default method and hands the VoiceTipsResult to the caller's listener.
 */
package com.pelnerex.smartword.task.common.captcha.voicetips;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;

import java.util.List;

/**
 * 取语音验证码的提示文案（例如来电号码和接听说明）。请求不带参数。
 */
public class VoiceTipsTask extends GSHttpRequest<VoiceTipsResult> {

    public VoiceTipsTask(@Nullable Context context, @Nullable TaskListener<VoiceTipsResult> taskListener) {
        super(context, taskListener, VoiceTipsResult.class);
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
    }

    @Override
    protected String getPath() {
        return getPath("common/captcha", "v1.0.0", "voiceTips");
    }
}
