/*
 * Sends a given message by mail through SendMailUtil, using its default send configuration, from a
 * companion-object call.
 */
package com.pelnerex.smartword.purejava.util.log

import com.pelnerex.core.crashcatcher.SendMailUtil

/**
 * 当遇到应该被发送邮件让开发者关注的情况时请使用{@link Death}.
 * */
class Death {
    companion object {
        fun error(s: String){
            SendMailUtil.send(SendMailUtil.MailSendConfig.htDefaultConfig(), s)
        }
    }
}
