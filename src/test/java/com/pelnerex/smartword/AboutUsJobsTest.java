/*
 * Tests the developer tools hidden behind the About us logo. It seeds detail-log and crash files
 * with fixed modification times, opens the screen, and taps the logo eight times to reach the
 * tools dialog. It then sends logs and a crash through the description dialog. Uploads are read
 * back as files from a temporary folder whose path goes into a system property before each test
 * and is cleared after it. Because of that, uploaded() sees only what this test sent.
 */
package com.pelnerex.smartword;

import static com.pelnerex.smartword.SettingsJobsTest.pause;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelnerex.smartword.activity.mine.aboutus.AboutUsActivity;
import com.pelnerex.smartword.util.file.AppPublicFilePathUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** About us and the release tools behind eight taps on its logo (A14). */
public class AboutUsJobsTest extends AppTestBase {
    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so one test's uploads
     * never appear in the next test's folder listing.
     */
    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    @Before
    public void pointLeanCloudAtFolder() {
        // Points the leancloud.dir property at this test's folder; the assertions below expect
        // each upload to appear there as one file whose name and content they check.
        System.setProperty("leancloud.dir", cloud.getRoot().getPath());
    }

    @After
    public void forgetFolder() {
        // Runs before the rule deletes the folder, so the property never keeps naming a folder
        // that no longer exists.
        System.clearProperty("leancloud.dir");
    }

    /**
     * Creates the folder if needed, writes the text as UTF-8 (replacing any old content), then
     * sets the modification time. The log tool picks files by that time, not by name.
     */
    private static void write(File dir, String name, String text, long modified) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // Must come after the write, since writing the file would set its time to now.
        file.setLastModified(modified);
    }

    /**
     * Finds the first EditText anywhere in the dialog's view tree; this returns null if there is
     * none.
     */
    private static EditText input(Dialog dialog) {
        return find(dialog.getWindow().getDecorView(), EditText.class);
    }

    /** Fills the description dialog the upload actions open and confirms it. */
    private static void describe(String description) {
        // Checks that the latest dialog is the description prompt before typing into it, so a
        // different dialog fails here and not at a confusing later step.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("请添加适当描述"));
        input(dialog).setText(description);
        click(dialog.getWindow().getDecorView(), "确定");
    }

    /**
     * Returns each file in the upload folder as "name=content", sorted by file path. The sort
     * makes indexes stable; the crash check below relies on its file sorting after the log file.
     */
    private String[] uploaded() throws IOException {
        File[] files = cloud.getRoot().listFiles();
        Arrays.sort(files);
        String[] texts = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            texts[i] = files[i].getName() + "=" + new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.UTF_8);
        }
        return texts;
    }

    @Test
    public void eightTapsOnTheLogoOpenTheToolsThatUploadLogsAndCrashes() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Store.Account account = loginNewStudent();
        // One hour ahead of now. The three logs sit 2 s, 1 s and 0 s before it, so by time their
        // order is fixed as a-old, b-mid, c-new.
        long later = System.currentTimeMillis() + 3600_000L;
        File logs = new File(AppPublicFilePathUtil.getDetailLogDirPath(app));
        write(logs, "a-old.log", "old entry;", later - 2000);
        write(logs, "b-mid.log", "middle entry;", later - 1000);
        write(logs, "c-new.log", "newest entry;", later);
        // The crash gets the same time as the newest log; it is the only file in the crash folder.
        write(new File(AppPublicFilePathUtil.getCrashLogDirPath(app)), "Crash-1.txt", "NullPointerException", later);

        AboutUsActivity about = launch(AboutUsActivity.class, new Intent(app, AboutUsActivity.class));
        // Confirms the screen is built before the logo is tapped.
        assertTrue(texts(about.getWindow().getDecorView()).contains("Version v2.0.5"));
        // Seven taps, each followed by pause(). After the seventh, the toast must report exactly
        // one tap left.
        for (int i = 1; i <= 7; i++) {
            click(about, R.id.about_us_logo);
            pause();
        }
        assertEquals("还剩1次点击进入开发模式", ShadowToast.getTextOfLatestToast());
        // The eighth tap opens the tools dialog instead of showing a countdown toast.
        click(about, R.id.about_us_logo);
        pause();
        Dialog tools = ShadowDialog.getLatestDialog();
        assertTrue(texts(tools.getWindow().getDecorView()).contains("DevSwitcher"));

        // a description is required
        click(tools.getWindow().getDecorView(), "上传最近两条日志");
        // A description of only spaces is refused. The prompt comes back as a toast, and the
        // folder stays empty because nothing was sent.
        describe("  ");
        assertEquals("请添加适当描述", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cloud.getRoot().listFiles().length);

        // Paused before the same button is used again.
        pause();
        click(tools.getWindow().getDecorView(), "上传最近两条日志");
        describe("背单词卡住");
        waitForToast("发送成功");
        // The sender part of each upload name: the account name, the uid and the fixed suffix,
        // joined by dashes.
        String who = account.accountName + "-" + account.uid + "-phoneOnlineGszx-87";
        // Only the two newest logs are sent, with count 2 and names in older-first order (b-mid
        // then c-new). Their contents are joined with no separator; a-old is left out.
        assertArrayEquals(new String[] {"背单词卡住_LOG:" + who + "_（2|b-mid.log|c-new.log）=middle entry;newest entry;"}, uploaded());

        pause();
        click(tools.getWindow().getDecorView(), "上传最近一条崩溃记录");
        describe("闪退");
        waitForToast("发送成功");
        // The folder now holds two uploads, and the crash one sorts second. Its marker carries
        // count 1 and the crash file's name.
        assertEquals("闪退_Crash:" + who + "_（1|Crash-1.txt）=NullPointerException", uploaded()[1]);
    }
}
