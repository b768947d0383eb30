/*
 * Holds the voice captcha tips reply. data and its tips both start non-null, and getTips turns any
 * null that parsing leaves into an empty string.
 */
package com.pelnerex.smartword.task.common.captcha.voicetips;

import com.pelnerex.core.net.HttpResult;

/**
 * 语音验证码的提示文案，显示在发送语音验证码的弹窗里。
 */
public class VoiceTipsResult extends HttpResult {

    private Data data = new Data();

    /**
     * Never null: a reply without data or without tips gives "".
     */
    public String getTips() {
        if (data == null || data.tips == null) {
            return "";
        }
        return data.tips;
    }

    public static class Data {
        public String tips = "";
    }
}
