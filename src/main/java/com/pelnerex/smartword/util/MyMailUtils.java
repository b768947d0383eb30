/*
 * Sends a diagnostic mail through SendMailUtil using a fixed sender account and recipient list.
 * The subject is the given suffix followed by EnvInfoUtils.getEnvInfo(), so each mail carries the
 * current user's identity tag.
 */
package com.pelnerex.smartword.util;

import com.pelnerex.core.crashcatcher.SendMailUtil;

public class MyMailUtils {

    /**
     * 发送邮件
     *
     * @param subjectSuffix 标题前缀
     * @param body          内容
     */
    public static void sendToBear(String subjectSuffix, String body) {
        SendMailUtil.MailSendConfig config = new SendMailUtil.MailSendConfig(
                subjectSuffix + EnvInfoUtils.getEnvInfo(),
                "mail-sender@mail.example",
                "MAIL_PASSWORD_PLACEHOLDER",
                new String[]{"mail-receiver@mail.example"}
        );
        SendMailUtil.send(config, body);
    }
}
