/*
 * A mutable description of one mail: callers fill it through setters and MailSender reads it back.
 * getProperties builds a new JavaMail configuration from the server fields on each call. The port
 * defaults to 25 and authentication is off, so a send needs only the host, addresses, subject and
 * content.
 */
package com.pelnerex.core.devfeature.uploader.mailutil;

import java.util.Properties;

/**
 * One mail to send: the SMTP server, the account that sends it, and the message.
 */
public class MailInfo {
    private String mailServerHost;
    /**
     * Stored as text and put into the session properties as it is.
     */
    private String mailServerPort = "25";
    /**
     * When true, MailSender builds an Authenticator from userName and password and mail.smtp.auth
     * becomes "true"; otherwise the credentials are ignored.
     */
    private boolean validate = false;
    private String userName;
    private String password;
    private String fromAddress;
    /**
     * May be null; MailSender then sends with no TO recipients.
     */
    private String[] toAddress;
    private String subject;
    private String content;

    /**
     * The JavaMail session properties for this server.
     */
    public Properties getProperties() {
        Properties properties = new Properties();
        properties.put("mail.smtp.host", mailServerHost);
        properties.put("mail.smtp.port", mailServerPort);
        properties.put("mail.smtp.auth", validate ? "true" : "false");
        // STARTTLS is requested for every server, whatever the port or validate flag.
        properties.put("mail.smtp.starttls.enable", "true");
        // Connect and read timeouts of 10 seconds each, so an unresponsive server fails the send
        // instead of blocking it indefinitely.
        properties.put("mail.smtp.connectiontimeout", "10000");
        properties.put("mail.smtp.timeout", "10000");
        return properties;
    }

    public String getMailServerHost() {
        return mailServerHost;
    }

    public void setMailServerHost(String mailServerHost) {
        this.mailServerHost = mailServerHost;
    }

    public String getMailServerPort() {
        return mailServerPort;
    }

    public void setMailServerPort(String mailServerPort) {
        this.mailServerPort = mailServerPort;
    }

    public boolean isValidate() {
        return validate;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String[] getToAddress() {
        return toAddress;
    }

    public void setToAddress(String[] toAddress) {
        this.toAddress = toAddress;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
