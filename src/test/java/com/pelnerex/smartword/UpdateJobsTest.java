/*
 * Tests the app's version handling against the stub server: a manual check from Settings, a forced
 * upgrade when an API needs a newer version, and a retired app handing over to its replacement.
 * Each test changes the server store's published version, per-API minimum version or retired flag,
 * then drives the screens and watches the started intents and dialogs. The @After method puts all
 * three back, so the tests can run in any order.
 */
package com.pelnerex.smartword;

import static com.pelnerex.smartword.SettingsJobsTest.dialogTexts;
import static com.pelnerex.smartword.SettingsJobsTest.openProfileForEdit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.pelnerex.smartword.activity.forceupgrade.ForceUpgradeActivity;
import com.pelnerex.smartword.activity.setting.SettingActivity;
import com.pelnerex.smartword.activity.user.editprofile.ProfileActivity;
import com.pelnerex.smartword.util.SharedPreferenceUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Update check, forced upgrade and its download (A13) and the old-app handover (A15). */
public class UpdateJobsTest extends AppTestBase {
    /**
     * The profile detail API. Opening the profile for edit requests it, which lets a test give it
     * a minimum version.
     */
    private static final String DETAIL = "/my/info/v1.0.0/detail";

    /**
     * Undoes all three store changes, withdrawn version, minimum 0 and app "3" not retired,
     * whether or not the test changed them.
     */
    @After
    public void restoreVersions() {
        server().store.withdrawVersion();
        server().store.setApiMinVid(DETAIL, 0);
        server().store.retireApp("3", false);
    }

    @Test
    public void checkingFromSettingsOffersOnlyANewerVersion() {
        loginNewStudent();
        SettingActivity settings = launch(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        click(settings, R.id.enter_check_update);
        waitForToast("当前已经是最新版本了");
        // The version request must carry from=1, the value a check started from Settings sends.
        assertEquals("1", server().lastRequest("/app/v1.0.0/version").param("from"));
        // With nothing published, no dialog may be up. The message lists any dialog's texts, so a
        // failure shows what appeared.
        assertTrue(ShadowDialog.getLatestDialog() == null ? "" : dialogTexts(),
                ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        server().store.publishVersion(88, "2.0.6", "智能背单词 v2.0.6", "1. 新增拼写练习");
        click(settings, R.id.enter_check_update);
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String shown = dialogTexts();
        assertTrue(shown, shown.contains("智能背单词 v2.0.6") && shown.contains("1. 新增拼写练习"));
        assertTrue(shown, shown.contains("稍后更新") && shown.contains("立即更新"));
        clickInDialog("稍后更新");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anApiTooNewForThisVersionForcesTheUpgrade() throws Exception {
        loginNewStudent();
        server().store.publishVersion(88, "2.0.6", "智能背单词 v2.0.6", "1. 新增拼写练习");
        // Needs version id 88 for the detail API, the id just published. The installed app is
        // older, so its profile request is refused and it starts ForceUpgradeActivity.
        server().store.setApiMinVid(DETAIL, 88);
        openProfileForEdit();
        Intent upgrade = waitForStarted(ForceUpgradeActivity.class);

        ForceUpgradeActivity upgrading = launch(ForceUpgradeActivity.class, upgrade);
        waitFor("forced update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String shown = dialogTexts();
        assertTrue(shown, shown.contains("智能背单词 v2.0.6") && shown.contains("立即更新"));
        // A forced upgrade offers no way to postpone.
        assertFalse(shown, shown.contains("稍后更新"));

        // the server's package downloads and goes to the installer through the file provider; the app exits
        clickInDialog("立即更新");
        // A one-element array, because the lambda below can only capture an effectively final
        // variable.
        Intent[] installer = new Intent[1];
        // Takes started intents one by one until it reaches the one with the APK MIME type, the
        // installer's.
        waitFor("the installer", () -> (installer[0] = nextStarted()) != null
                && "application/vnd.android.package-archive".equals(installer[0].getType()));
        assertTrue(upgrading.isFinishing());
        assertEquals("content://com.pelnerex.smartword.phone.fileprovider/downloads/Download/SmartWord_2.0.6.apk",
                String.valueOf(installer[0].getData()));
        File apk = new File(upgrading.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "SmartWord_2.0.6.apk");
        // The file on disk holds exactly the bytes the stub server serves for this version.
        assertEquals("placeholder package of smartword 2.0.6", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aRetiredAppIsMarkedAndClosesWhenTheNewOneIsInstalled() {
        loginNewStudent();
        // Marks app "3" as retired. The next API reply then tells the app to close.
        server().store.retireApp("3", true);
        ProfileActivity profile = openProfileForEdit();
        waitFor("app closed", profile::isFinishing);
        assertTrue(SharedPreferenceUtil.getBoolean("isDeprecatedApp", false));
    }

    /**
     * A pad-sized screen makes the app look for the pad's replacement package, which is not
     * installed.
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-xhdpi")
    public void aRetiredAppWithoutTheNewOneOffersTheUpgrade() {
        // on a pad the new app is com.pelnerex.smartword, which is not installed
        loginNewStudent();
        server().store.retireApp("3", true);
        openProfileForEdit();
        waitForStarted(ForceUpgradeActivity.class);
        assertTrue(SharedPreferenceUtil.getBoolean("isDeprecatedApp", false));
    }
}
