/*
 * Builds a mail from a MailSendConfig and a text body, always against the host and port read from
 * system properties, and hands it to a MailSender on a new thread. The text overload returns its
 * started thread so that a caller can wait until delivery has been tried. The file overload
 * returns nothing.
 */
package com.pelnerex.core.crashcatcher;

import android.support.annotation.NonNull;

import com.pelnerex.core.devfeature.uploader.mailutil.MailInfo;
import com.pelnerex.core.devfeature.uploader.mailutil.MailSender;
import com.saltedfishcaptain.flog.FLog;

import java.io.File;

/**
 * Builds a mail for the SMTP host and port (system properties smartword.smtp.host and
 * smartword.smtp.port, the given server by default) and sends it on a new thread, so every send returns
 * before delivery is tried.
 */
public class SendMailUtil {

    /**
     * Read once when the class loads, so setting these properties later has no effect.
     */
    private static final String HOST = System.getProperty("smartword.smtp.host", "smtp.qq.com");
    private static final String PORT = System.getProperty("smartword.smtp.port", "587");

    /**
     * The caller gets no thread to join and no result, so it can't know when or whether the
     * attachment mail went out.
     */
    public static void send(final File mFilePathName, MailSendConfig config, final String msg_content) {
        final MailInfo mMailInfo = createMail(config, msg_content);
        final MailSender mSend = new MailSender();
        new Thread(new Runnable() {
            public void run() {
                mSend.sendFileMail(mMailInfo, mFilePathName);
            }
        }).start();
    }

    /**
     * @return the sending thread, already started; a caller that must not go on before the mail is
     * tried can join it
     */
    public static Thread send(final MailSendConfig config, final String msg_content) {
        final MailInfo mMailInfo = createMail(config, msg_content);
        final MailSender mSend = new MailSender();
        Thread sending = new Thread(new Runnable() {
            public void run() {
                // The boolean result is only logged, tagged with the config's subject, and never
                // reaches the caller.
                boolean bSend = mSend.sendTextMail(mMailInfo);
                FLog.tag("SendMailUtil").singleLine().print("send %s mail %b", config.subject, bSend);
            }
        });
        sending.start();
        return sending;
    }

    @NonNull
    private static MailInfo createMail(MailSendConfig config, String msg_content) {
        MailInfo mailInfo = new MailInfo();
        mailInfo.setMailServerHost(HOST);
        mailInfo.setMailServerPort(PORT);
        // Authentication is on, and the sender address doubles as the login name, so fromAddress
        // must be an account on the SMTP host.
        mailInfo.setValidate(true);
        mailInfo.setUserName(config.fromAddress);
        mailInfo.setPassword(config.fromAddressPassword);
        mailInfo.setFromAddress(config.fromAddress);
        mailInfo.setToAddress(config.toAddress);
        mailInfo.setSubject(config.subject);
        mailInfo.setContent(msg_content);
        return mailInfo;
    }

    public static class MailSendConfig {
        private String subject = "";
        private String fromAddress = "";
        private String fromAddressPassword = "";
        private String toAddress[];

        public MailSendConfig(String subject, String fromAddress,
                              String fromAddressPassword, String[] toAddress) {
            this.subject = subject;
            this.fromAddress = fromAddress;
            this.fromAddressPassword = fromAddressPassword;
            this.toAddress = toAddress;
        }

        public static MailSendConfig htDefaultConfig() {
            return new MailSendConfig("DemoApp-Warning", "crash-sender@mail.example",
                    "YOUR_MAIL_PASSWORD", new String[]{"crash-receiver@mail.example"});
        }
    }
}
