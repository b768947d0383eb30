/*
 * Installs a process-wide uncaught-exception handler that turns a crash into stack-trace text,
 * mails it, writes it to a file under the configured directory, and then passes the crash to the
 * handler that was installed before. init must run before any crash, because the handler reads the
 * directory and mail settings it stores in the singleton. Mailing blocks the crashing thread until
 * the send thread ends, so both the file write and the earlier handler wait on it.
 */
package com.pelnerex.core.crashcatcher;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.pelnerex.core.helper.serverclock.ServerClock;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashCatcher {

    /**
     * Captured in init so that, after logging, the crash still reaches the handler that was
     * installed before.
     */
    private Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;
    private String path;
    private SendMailUtil.MailSendConfig mailSendConfig;
    @SuppressLint("SimpleDateFormat")
    private DateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private boolean isDebugSendMail = false;

    public static CrashCatcher getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final CrashCatcher INSTANCE = new CrashCatcher();
    }

    private CrashCatcher() {
    }

    public void init(String path, SendMailUtil.MailSendConfig mailSendConfig) {
        this.path = path;
        this.mailSendConfig = mailSendConfig;
        defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                handleException(ex);
                defaultUncaughtExceptionHandler.uncaughtException(thread, ex);
            }
        });
    }

    public void setDebugSendMail(boolean debugSendMail) {
        isDebugSendMail = debugSendMail;
    }

    private void handleException(Throwable ex) {
        if (ex == null) return;
        String stackTraceInfo = getStackTraceInfo(ex);
        // The mail is sent before the crash is handed on (the earlier handler may end the
        // process), and the file is written on the crashing thread after it.
        sendMail(stackTraceInfo);
        saveCrashInfo2File(stackTraceInfo);
    }

    private void sendMail(String stackTraceInfo) {
        try {
            // join makes the crashing thread wait until the send thread has finished trying; an
            // interrupt ends the wait early, but the file is still written.
            SendMailUtil.send(mailSendConfig, stackTraceInfo).join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private String getStackTraceInfo(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // printStackTrace already writes the "Caused by" sections, and the loop below then appends
        // each cause's own full trace, so a chain with two causes adds two more blocks.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        return sb.toString();
    }

    private String saveCrashInfo2File(String content) {
        long timestamp = ServerClock.getTime();
        String time = mFormatter.format(new Date(ServerClock.getTime()));
        // The name combines the formatted time with the raw millisecond value, as
        // "Crash-<yyyy-MM-dd-HH-mm-ss>-<millis>.txt", so two crashes within one second still get
        // distinct names.
        String fileName = "Crash-" + time + "-" + timestamp + ".txt";
        try {
            // 判断是否挂载了SD卡
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(path);
                if (!dir.exists())
                    dir.mkdirs();
                // path is joined to the name without a separator, so it must already end with one.
                FileOutputStream fos = new FileOutputStream(path + fileName);
                fos.write(content.getBytes());
                fos.close();
            }
            // The name is returned even when storage is not mounted and nothing was written.
            return fileName;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileName;
    }
}
