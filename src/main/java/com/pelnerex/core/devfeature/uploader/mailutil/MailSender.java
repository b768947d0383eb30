/*
 * Builds a MimeMessage from a MailInfo and sends it with the static Transport.send. It returns
 * true on success, and on any MessagingException it prints the stack trace and returns false.
 * newMessage does the shared setup: session, sender, recipients, subject and date. The two public
 * methods differ only in the body, which is either plain text or a multipart of the text and an
 * optional file. Each call creates its own Session, so changes made to the MailInfo between calls
 * take effect.
 */
package com.pelnerex.core.devfeature.uploader.mailutil;

import java.io.File;
import java.util.Date;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends a MailInfo over SMTP with JavaMail; each send blocks until the server has answered.
 */
public class MailSender {

    /**
     * @return true when the server took the mail
     */
    public boolean sendTextMail(MailInfo mailInfo) {
        try {
            MimeMessage message = newMessage(mailInfo);
            message.setText(mailInfo.getContent(), "UTF-8");
            Transport.send(message);
            return true;
        } catch (MessagingException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The content as text with the file attached.
     */
    public boolean sendFileMail(MailInfo mailInfo, File file) {
        try {
            MimeMessage message = newMessage(mailInfo);
            Multipart multipart = new MimeMultipart();
            MimeBodyPart text = new MimeBodyPart();
            text.setText(mailInfo.getContent(), "UTF-8");
            multipart.addBodyPart(text);
            // A null or missing file, or one that is not a regular file such as a directory, is
            // skipped without error, and the mail goes out with the text part only.
            if (file != null && file.isFile()) {
                MimeBodyPart attachment = new MimeBodyPart();
                attachment.setDataHandler(new DataHandler(new FileDataSource(file)));
                attachment.setFileName(file.getName());
                multipart.addBodyPart(attachment);
            }
            message.setContent(multipart);
            Transport.send(message);
            return true;
        } catch (MessagingException e) {
            e.printStackTrace();
            return false;
        }
    }

    private MimeMessage newMessage(final MailInfo mailInfo) throws MessagingException {
        // Stays null when validate is off, so the session has no credentials to offer.
        Authenticator authenticator = null;
        if (mailInfo.isValidate()) {
            authenticator = new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    // Reads the credentials when the server asks for them, from the same MailInfo.
                    return new PasswordAuthentication(mailInfo.getUserName(), mailInfo.getPassword());
                }
            };
        }
        Session session = Session.getInstance(mailInfo.getProperties(), authenticator);
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(mailInfo.getFromAddress()));
        String[] to = mailInfo.getToAddress();
        // A null address array becomes an empty recipient list. An address that cannot be parsed
        // throws AddressException, which is a MessagingException, so the send returns false.
        InternetAddress[] recipients = new InternetAddress[to == null ? 0 : to.length];
        for (int i = 0; i < recipients.length; i++) {
            recipients[i] = new InternetAddress(to[i]);
        }
        message.setRecipients(Message.RecipientType.TO, recipients);
        message.setSubject(mailInfo.getSubject(), "UTF-8");
        message.setSentDate(new Date());
        return message;
    }
}
