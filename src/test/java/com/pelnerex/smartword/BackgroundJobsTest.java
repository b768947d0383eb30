/*
 * Drives the app's background work through Robolectric and checks each effect where it ends up. It
 * covers push-client binding and pass-through commands handled by the registered intent service,
 * the study-click log written on exit and uploaded once its day has passed, crash and low-storage
 * mails caught by a local GreenMail SMTP server, and the login and launcher-switch broadcasts.
 * Each test starts from the trigger (a launched activity, a delivered push Intent, a broadcast or
 * a crashing thread). It then polls with waitFor until the stub server, the mail server or the
 * file system shows the result. A new mail server runs for each test, so received mails never
 * carry over.
 */
package com.pelnerex.smartword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.pelnerex.core.crashcatcher.CrashCatcher;
import com.pelnerex.core.crashcatcher.SendMailUtil;
import com.pelnerex.core.util.formate.TimeUtil;
import com.pelnerex.smartword.activity.main.MainActivity;
import com.pelnerex.smartword.activity.setting.SettingActivity;
import com.pelnerex.smartword.activity.splash.SplashActivity;
import com.pelnerex.smartword.broadcast.LauncherSwitchBroadcastReceiver;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.model.AppActiveInfo;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.service.getui.GSZXIntentService;
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordLocalLogger;
import com.pelnerex.smartword.util.file.AppPublicFilePathUtil;
import com.pelnerex.smartword.util.log.bind.BindInfo;
import com.pelnerex.smartword.util.log.commandhandler.UploadLogIntentService;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

import stubserver.BackgroundApi;
import stubserver.Store;

/**
 * Push messages (G1), the study-behaviour log (G2), crash and alarm mails, and the receivers: what
 * runs in the background, each from what starts it in the app.
 */
public class BackgroundJobsTest extends AppTestBase {
    /**
     * Mail server the app's senders connect to. Host and port come from the smartword.smtp.host
     * and smartword.smtp.port system properties. If the port property is unset, Integer.getInteger
     * returns null and unboxing it into the int port throws.
     */
    private GreenMail mail;

    @Before
    public void startMailServer() {
        mail = new GreenMail(new ServerSetup(Integer.getInteger("smartword.smtp.port"),
                System.getProperty("smartword.smtp.host"), ServerSetup.PROTOCOL_SMTP));
        mail.start();
        // One login for each sender address, so SMTP authentication from each sender address is
        // accepted.
        mail.setUser("crash-sender@mail.example", "crash-sender@mail.example", "YOUR_MAIL_PASSWORD");
        mail.setUser("mail-sender@mail.example", "mail-sender@mail.example", "MAIL_PASSWORD_PLACEHOLDER");
    }

    @After
    public void stopMailServer() {
        mail.stop();
    }

    @Test
    public void thePushClientIdIsBoundAndALogCommandUploadsTheLogFiles() throws Exception {
        Store.Account account = loginNewStudent();
        launch(MainActivity.class, waitForStarted(MainActivity.class));
        // MainActivity initialised the push: the registered intent service is started with the client id
        Intent clientId = nextStartedService(GSZXIntentService.class);
        String pushId = clientId.getStringExtra(GTIntentService.EXTRA_CLIENT_ID);
        // Delivering the client-id Intent is what makes the service bind the id, so the test waits
        // until both the stub server's account and the locally stored BindInfo hold it.
        deliver(clientId);
        waitFor("push id bound", () -> pushId.equals(server().store.account(account.uid).pushId)
                && pushId.equals(BindInfo.retrieve().getPushId()));

        File logDir = new File(AppPublicFilePathUtil.getDetailLogDirPath(RuntimeEnvironment.getApplication()));
        // The LOG command uploads existing detail log files, so at least one must exist before it
        // is sent.
        waitFor("a detail log file", () -> logDir.listFiles() != null && logDir.listFiles().length > 0);
        // commandParamJson is itself an escaped JSON string holding uid and count. A count of 2
        // caps the uploads: with 5 log files two upload services start, with 1 file only one,
        // which is what the min below checks.
        deliver(message("{\"commandIdentifier\":\"LOG\",\"commandParamJson\":\"{\\\"uid\\\":\\\"" + account.uid
                + "\\\",\\\"count\\\":\\\"2\\\"}\"}"));
        List<Intent> uploads = new ArrayList<>();
        Intent upload;
        // Drains every started UploadLogIntentService Intent; other started services met on the
        // way are consumed and dropped.
        while ((upload = nextStartedService(UploadLogIntentService.class)) != null) {
            uploads.add(upload);
        }
        assertEquals(Math.min(2, logDir.listFiles().length), uploads.size());
        for (Intent intent : uploads) {
            // Robolectric only records started services, so each captured Intent is run by hand
            // through an IntentService controller.
            Robolectric.buildIntentService(UploadLogIntentService.class, intent).create().startCommand(0, 1);
        }
        // Uploaded logs are looked up on the stub server under the client id, with its default
        // when none is set.
        String cid = AppActiveInfo.getInstance().getClientIdWithDefault();
        waitFor("log files uploaded", () -> BackgroundApi.logsOf(server(), cid).size() == uploads.size());
        String uploaded = BackgroundApi.logsOf(server(), cid).get(0).text();
        assertTrue(uploaded, uploaded.contains(" log_info: "));

        // After the upload a warning mail is also sent, found by its subject prefix.
        MimeMessage sent = waitForMail("DemoApp-Warning");
        assertEquals("日志已经上传", body(sent).trim());
    }

    @Test
    public void aReviewCommandNotifiesTheBoundStudentAndOtherCommandsAreFiltered() {
        Store.Account account = loginNewStudent();
        launch(MainActivity.class, waitForStarted(MainActivity.class));
        Intent clientId = nextStartedService(GSZXIntentService.class);
        String pushId = clientId.getStringExtra(GTIntentService.EXTRA_CLIENT_ID);
        deliver(clientId);
        waitFor("push id bound", () -> pushId.equals(BindInfo.retrieve().getPushId()));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // another push id, a command for another student, an unknown command: nothing happens
        deliver(message(review(account.uid, "other-push-id")));
        deliver(message("{\"commandIdentifier\":\"LOG\",\"commandParamJson\":\"{\\\"uid\\\":\\\"1\\\"}\"}"));
        deliver(message("{\"commandIdentifier\":\"UNKNOWN\"}"));
        deliver(message("not json"));
        // None of the four messages may post a notification or start a log upload. The malformed
        // one must also not throw out of deliver, or the test fails there.
        assertEquals(0, shadowOf(notifications).size());
        assertNull(nextStartedService(UploadLogIntentService.class));

        // Only a REVIEW whose uid and pushid match the logged-in student and the bound id posts a
        // notification, with the payload's title and subtitle as its title and text.
        deliver(message(review(account.uid, pushId)));
        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("该复习了", shadowOf(notification).getContentTitle().toString());
        assertEquals("有12个单词等你复习", shadowOf(notification).getContentText().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // Tapping the notification reopens MainActivity as a fresh task, replacing whatever task
        // was there.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, opens.getFlags());
    }

    @Test
    public void studyClicksAreLoggedAndUploadedOnceTheirDayIsOver() throws Exception {
        Store.Account account = loginNewStudent();
        launch(MainActivity.class, waitForStarted(MainActivity.class));
        // at 02:00, before the day's start hour: the day began the day before
        long now = ServerClock.getTime();
        ShadowSystemClock.advanceBy(Duration.ofMillis(TimeUtil.getHourlyStamps(now + 86_400_000L, 2) - now));
        SettingActivity settings = launch(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        for (int i = 0; i < 10; i++) {
            settings.findViewById(R.id.enter_about_us).performClick();
            // A second of idle between clicks lets each click count as a separate one, so all 10
            // reach the logger.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // the records still held are written when the app exits, to the same file
        GSApplication.exitApp();
        // getRootDir is private, so reflection is used to reach the directory the logger writes
        // to.
        java.lang.reflect.Method rootDir = UserStudyRecordLocalLogger.class.getDeclaredMethod("getRootDir");
        rootDir.setAccessible(true);
        File records = (File) rootDir.invoke(UserStudyRecordLocalLogger.getInstance());
        waitFor("the records written", () -> {
            // Exactly one file named with the uid_ prefix must hold all 10 clicks, which shows the
            // records kept until exit went into the same file.
            File[] files = records.listFiles((dir, name) -> name.startsWith(account.uid + "_"));
            return files != null && files.length == 1 && aboutUsClicks(files[0]) == 10;
        });
        // the network comes back: today's file is not uploaded yet
        networkConnected();
        // Two seconds of idle give any upload started by the broadcast time to run, so an empty
        // list afterwards means none was sent.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(BackgroundApi.studyRecordsOf(server(), account.uid).isEmpty());

        // A day later the record's day is over. networkConnected is sent again on each poll
        // because the broadcast is what starts the upload check.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        waitFor("the study record uploaded", () -> {
            networkConnected();
            return !BackgroundApi.studyRecordsOf(server(), account.uid).isEmpty();
        });
        BackgroundApi.Upload upload = BackgroundApi.studyRecordsOf(server(), account.uid).get(0);
        assertEquals(account.uid, upload.params.get("student_id"));
        // Each record is a tab-separated line, here ending in Click, the tapped label and a
        // newline.
        assertTrue(upload.text(), upload.text().contains("\tClick\t关于我们\n"));
    }

    @Test
    public void anUncaughtCrashIsSavedToItsFileAndMailed() throws Exception {
        // Marks external storage mounted before the catcher gets its crash directory and writes to
        // it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        List<Throwable> handedOn = new ArrayList<>();
        List<Integer> mailsAtHandOn = new ArrayList<>();
        // the catcher set up as GSApplication does, over a platform handler it hands the crash on to
        // (one that ends the process: the mail must have gone out by then)
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            handedOn.add(e);
            // The mail count taken at hand-on shows whether the mail was sent before the catcher
            // passed the crash along.
            mailsAtHandOn.add(mail.getReceivedMessages().length);
        });
        try {
            CrashCatcher.getInstance().init(AppPublicFilePathUtil.getCrashLogDirPath(app),
                    SendMailUtil.MailSendConfig.htDefaultConfig());
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom in the background");
            });
            crashing.start();
            // Joins with a 10 s limit so a stuck handler cannot block the test forever; the
            // assertions below then fail instead.
            crashing.join(10000);
        } finally {
            // Resets the process-wide default handler so threads in later tests reach neither this
            // test's lists nor its handler.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        assertEquals("boom in the background", handedOn.get(0).getMessage());
        assertTrue("mailed before the crash was handed on", mailsAtHandOn.get(0) > 0);
        File[] crashes = new File(AppPublicFilePathUtil.getCrashLogDirPath(app)).listFiles();
        // Exactly one crash file is expected, so the crash directory must hold no earlier crash
        // files.
        assertEquals(1, crashes.length);
        assertTrue(crashes[0].getName().startsWith("Crash-"));
        String saved = new String(Files.readAllBytes(crashes[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(saved.contains("IllegalStateException: boom in the background"));

        MimeMessage sent = waitForMail("DemoApp-Warning");
        assertEquals("crash-receiver@mail.example", sent.getAllRecipients()[0].toString());
        assertTrue(body(sent).contains("boom in the background"));
    }

    @Test
    public void theSplashMailsAnAlarmWhenStorageRunsLow() throws Exception {
        // 10 blocks of 4 KB left
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 10, 10);
        // Launching the splash is what runs the storage check.
        launch(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        MimeMessage sent = waitForMail("系统存储空间不足:");
        assertEquals("mail-receiver@mail.example", sent.getAllRecipients()[0].toString());
        // 10 available blocks × 4096 bytes = 40960 bytes, which the mail shows as 40.00KB.
        assertTrue(body(sent), body(sent).startsWith("available:40.00KB, total:"));
    }

    @Test
    public void theLoginBroadcastSetsTheCrashReportUserAndTheLauncherSwitchExits() {
        Store.Account account = loginNewStudent();
        User user = User.getUser();
        // The crash-report user id is uid, mobile and account name joined by commas. It is set
        // from the login broadcast, hence the wait.
        String expected = account.uid + "," + user.getMobile() + "," + account.accountName;
        waitFor("the crash report user", () -> expected.equals(CrashReport.getUserId()));

        SplashActivity splash = launch(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // another app's explicit broadcast
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent().setComponent(
                new ComponentName(RuntimeEnvironment.getApplication(), LauncherSwitchBroadcastReceiver.class)));
        // Idling the main looper delivers the broadcast, and its receiver finishes the splash.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    /**
     * Counts records by splitting on the record text with limit -1 so a trailing match still
     * leaves an empty last piece. Text holding two records splits into 3 parts, giving 2.
     */
    private static int aboutUsClicks(File records) {
        try {
            return new String(Files.readAllBytes(records.toPath()), StandardCharsets.UTF_8).split("\tClick\t关于我们\n", -1).length - 1;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Polls GreenMail until a received message's subject starts with the prefix and returns the
     * first such message. The one-element array carries the match out of the lambda.
     */
    private MimeMessage waitForMail(String subjectStart) {
        MimeMessage[] found = new MimeMessage[1];
        waitFor("a mail " + subjectStart, () -> {
            for (MimeMessage sent : mail.getReceivedMessages()) {
                if (subject(sent).startsWith(subjectStart)) {
                    found[0] = sent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String body(MimeMessage sent) throws Exception {
        // String.valueOf turns the message content into text and yields "null" instead of throwing
        // on a null content.
        return String.valueOf(sent.getContent());
    }

    private static String subject(MimeMessage sent) {
        try {
            // Wraps the checked MessagingException so the method can be used inside waitFor
            // lambdas.
            return String.valueOf(sent.getSubject());
        } catch (javax.mail.MessagingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds a REVIEW command for the given uid and pushid, with the fixed title and subtitle the
     * notification test expects.
     */
    private static String review(String uid, String pushId) {
        return "{\"commandIdentifier\":\"REVIEW\",\"uid\":\"" + uid + "\",\"pushid\":\"" + pushId
                + "\",\"title\":\"该复习了\",\"subtitle\":\"有12个单词等你复习\"}";
    }

    /** The Intent the push service delivers a pass-through message with. */
    private static Intent message(String payload) {
        return PushManager.newMessageIntent(RuntimeEnvironment.getApplication(), GSZXIntentService.class,
                payload.getBytes(StandardCharsets.UTF_8));
    }

    /** Hands the Intent to the registered intent service, as the push service would. */
    private static void deliver(Intent intent) {
        // The service is only created, not started. onHandleIntent runs the handling on the test
        // thread, and idling then lets main-thread work such as posting notifications finish.
        GSZXIntentService service = Robolectric.buildIntentService(GSZXIntentService.class, intent).create().get();
        service.onHandleIntent(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Pops started services in order until one targets cls. Those popped before it are lost, and
     * null means the queue ran out.
     */
    private static Intent nextStartedService(Class<? extends Service> cls) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    private static void networkConnected() {
        // Sends the connectivity-change broadcast and idles so the app's receivers handle it
        // before returning.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
