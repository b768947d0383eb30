/*
 * UI tests for the Mine tab's settings screens. Each logs in a fresh student, drives the real
 * activities through Robolectric and checks both what the screen shows and what the stub server's
 * account holds afterwards. Static helpers open activities, wait until an activity has no HTTP
 * request running, advance the main looper past the click debounce and read the latest dialog's
 * text. Tests that expect nothing to be sent compare the server's request count before and after.
 */
package com.pelnerex.smartword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.util.MD5Util;
import com.pelnerex.smartword.activity.main.MainActivity;
import com.pelnerex.smartword.activity.mine.aboutus.AboutUsActivity;
import com.pelnerex.smartword.activity.setting.SettingActivity;
import com.pelnerex.smartword.activity.user.bindphone.BindPhoneActivity;
import com.pelnerex.smartword.activity.user.editprofile.GradeSettingActivity;
import com.pelnerex.smartword.activity.user.editprofile.ProfileActivity;
import com.pelnerex.smartword.activity.user.login.LoginActivity;
import com.pelnerex.smartword.activity.user.loginutils.LoginRecordManager;
import com.pelnerex.smartword.activity.user.modifypwd.ModifyPwdActivity;
import com.pelnerex.smartword.config.WordConfig;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.model.UserSingleton;
import com.pelnerex.smartword.model.word.Pronunciation;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The Mine tab's settings: profile (A8), settings hub (A9), password (A10), mobile (A11), log out (A12), exit (A16). */
public class SettingsJobsTest extends AppTestBase {

    private static <T extends Activity> T open(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Opens the profile in edit mode through the EXTRA_IS_EDIT_PROFILE extra, which the profile
     * tests use to edit and reload an existing profile.
     */
    static ProfileActivity openProfileForEdit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class);
        intent.putExtra("EXTRA_IS_EDIT_PROFILE", true);
        return launch(ProfileActivity.class, intent);
    }

    /** Waits until the activity has no request running. */
    static void waitForReplies(Activity activity) {
        // Polls isActivityHasRequesting rather than sleeping, so it returns as soon as the
        // activity's requests are done.
        waitFor("replies to " + activity.getClass().getSimpleName(), () -> !GSHttpRequest.isActivityHasRequesting(activity));
    }

    /** Lets the main looper's clock run on past the click debounce of the app's listeners. */
    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The latest dialog's visible text. */
    static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // Fails at once with "no dialog" when none has been shown, otherwise gathers the texts
        // under the dialog's decor view.
        return texts(dialog.getWindow().getDecorView());
    }

    // ---- A8 profile

    @Test
    public void profileNameAndGradeAreSavedAndShownAfterAReload() {
        Store.Account account = loginNewStudent();
        // The server account starts with no name and grade "0", which the profile screen treats as
        // not yet filled in.
        account.name = null;
        account.grade = "0";
        ProfileActivity profile = openProfileForEdit();
        waitForReplies(profile);
        assertTrue(view(profile, R.id.user_name).isEnabled());

        type(profile, R.id.user_name, "李小雨");
        click(profile, R.id.female);
        click(profile, R.id.grade);
        GradeSettingActivity grades = launch(GradeSettingActivity.class, waitForStarted(GradeSettingActivity.class));
        click(grades, R.id.rb_junior_2);
        assertTrue(grades.isFinishing());
        // The grade picker's result does not flow back on its own between the separately launched
        // activities, so it is handed to the profile by hand.
        shadowOf(profile).receiveResult(grades.getIntent(), shadowOf(grades).getResultCode(), shadowOf(grades).getResultIntent());
        assertEquals("初二", ((TextView) view(profile, R.id.grade)).getText().toString());
        click(profile, R.id.save);
        waitForToast("保存成功");
        waitFor("the profile to close", profile::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertEquals("李小雨", account.name);
        // The chosen grade is stored as "8" and female as gender "2"; the launcher test shows male
        // stored as "1".
        assertEquals("8", account.grade);
        assertEquals("2", account.gender);

        ProfileActivity again = openProfileForEdit();
        waitForReplies(again);
        assertEquals("李小雨", ((TextView) view(again, R.id.user_name)).getText().toString());
        assertEquals("初二", ((TextView) view(again, R.id.grade)).getText().toString());
        assertTrue(((RadioButton) view(again, R.id.female)).isChecked());
        // Once a grade has been saved, the reloaded profile no longer lets it be changed.
        assertFalse(view(again, R.id.grade).isEnabled());
    }

    @Test
    public void aNewProfileFromTheLauncherGoesOnToMain() {
        Store.Account account = loginNewStudent();
        account.name = null;
        User user = User.getUser();
        // The local user's name is emptied too, so the profile opens as a new, unfilled one.
        user.getProfile().setName("");
        user.saveUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class);
        // With EXTRA_IN_LAUNCHER, saving goes on to MainActivity instead of only returning a
        // result.
        intent.putExtra("EXTRA_IN_LAUNCHER", true);
        ProfileActivity profile = launch(ProfileActivity.class, intent);

        type(profile, R.id.user_name, "王小明");
        click(profile, R.id.male);
        click(profile, R.id.grade);
        GradeSettingActivity grades = launch(GradeSettingActivity.class, waitForStarted(GradeSettingActivity.class));
        click(grades, R.id.rb_grade_5);
        shadowOf(profile).receiveResult(grades.getIntent(), shadowOf(grades).getResultCode(), shadowOf(grades).getResultIntent());
        click(profile, R.id.save);
        waitForStarted(MainActivity.class);
        waitFor("the profile to close", profile::isFinishing);
        assertEquals("王小明", account.name);
        assertEquals("5", account.grade);
        assertEquals("1", account.gender);
    }

    @Test
    public void profileWithMissingFieldsIsNotSent() {
        Store.Account account = loginNewStudent();
        account.name = null;
        account.grade = "0";
        ProfileActivity profile = openProfileForEdit();
        waitForReplies(profile);
        int before = server().requests().size();

        // Saving with nothing filled in, then without a grade, both stop at a toast before any
        // request is made.
        click(profile, R.id.save);
        assertEquals("请完善个人信息", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.user_name, "李小雨");
        click(profile, R.id.male);
        click(profile, R.id.save);
        assertEquals("请选择所在年级", ShadowToast.getTextOfLatestToast());
        // An always-true condition just gives any queued request a chance to run before the
        // request count is compared.
        waitFor("idle", () -> true);
        assertEquals(before, server().requests().size());
        assertNull(account.name);
    }

    // ---- A9 settings

    @Test
    public void settingsShowTheAccountLeadToEachRowAndKeepThePronunciation() {
        Store.Account account = loginNewStudent();
        SettingActivity settings = open(SettingActivity.class);
        assertEquals(account.accountName, ((TextView) view(settings, R.id.account_name)).getText().toString());
        assertEquals(View.VISIBLE, view(settings, R.id.enter_bind_phone).getVisibility());
        // American pronunciation is the default. Choosing British is saved to WordConfig at once
        // and is still selected when the screen is reopened.
        assertTrue(((RadioButton) view(settings, R.id.american_pronunciation_rb)).isChecked());

        click(settings, R.id.british_pronunciation_rb);
        assertEquals(Pronunciation.BritishPronunciation, WordConfig.get().getPronunciation());
        click(settings, R.id.enter_modify_password);
        waitForStarted(ModifyPwdActivity.class);
        click(settings, R.id.enter_bind_phone);
        waitForStarted(BindPhoneActivity.class);
        click(settings, R.id.enter_about_us);
        waitForStarted(AboutUsActivity.class);

        SettingActivity again = open(SettingActivity.class);
        assertTrue(((RadioButton) view(again, R.id.british_pronunciation_rb)).isChecked());
    }

    // ---- A10 change password

    @Test
    public void changingThePasswordStoresTheNewOne() {
        Store.Account account = loginNewStudent();
        ModifyPwdActivity activity = open(ModifyPwdActivity.class);
        assertFalse(view(activity, R.id.confirm).isEnabled());
        type(activity, R.id.old_pwd, "secret123");
        type(activity, R.id.new_pwd, "newpass456");
        assertTrue(view(activity, R.id.confirm).isEnabled());
        click(activity, R.id.confirm);
        waitForToast("修改成功");
        assertTrue(activity.isFinishing());
        // The server keeps the MD5 of the new password, the login record keeps it in plain form,
        // and the update must go out as a POST.
        assertEquals(MD5Util.getMD5("newpass456"), account.passwordMd5);
        assertEquals("newpass456", new LoginRecordManager().getAccount().pwd);
        assertEquals("POST", server().lastRequest("/my/password/v1.0.0/update").method);
        assertFalse(logged(MD5Util.getMD5("newpass456")));
    }

    @Test
    public void passwordRulesAndAWrongOldPasswordAreRefused() {
        Store.Account account = loginNewStudent();
        String stored = account.passwordMd5;
        ModifyPwdActivity activity = open(ModifyPwdActivity.class);
        int before = server().requests().size();
        type(activity, R.id.old_pwd, "secret123");
        // PwdRule: 8 to 16 characters, letters and digits mixed
        for (String weak : new String[] {"abc123", "12345678", "abcdefgh", "abc1234567890defg"}) {
            type(activity, R.id.new_pwd, weak);
            click(activity, R.id.confirm);
            assertEquals(weak, "密码需为8-16位，且包含字母和数字", ShadowToast.getTextOfLatestToast());
        }
        // None of the refused passwords was sent to the server.
        assertEquals(before, server().requests().size());

        // A wrong old password passes the local checks but is refused by the server, leaving the
        // stored hash unchanged.
        type(activity, R.id.old_pwd, "secret124");
        type(activity, R.id.new_pwd, "newpass456");
        click(activity, R.id.confirm);
        waitForToast("原密码错误");
        assertFalse(activity.isFinishing());
        assertEquals(stored, account.passwordMd5);
    }

    // ---- A11 bind a mobile number

    @Test
    public void bindingAMobileWithTheCodeSentToIt() {
        Store.Account account = loginNewStudent();
        String mobile = newMobile();
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        type(bind, R.id.phone_num_et, mobile);
        click(bind, R.id.get_verify_code_btn);
        waitFor("captcha", () -> server().store.captchaSentTo(mobile, "BIND_PHONE_MESSAGE_VERIFY_CODE") != null);
        waitForReplies(bind);
        // Types the code the stub server recorded as sent to this mobile for the bind-phone
        // purpose.
        type(bind, R.id.verify_code_edit_text, server().store.captchaSentTo(mobile, "BIND_PHONE_MESSAGE_VERIFY_CODE"));
        click(bind, R.id.update_button);
        waitForToast("绑定成功");
        assertTrue(bind.isFinishing());
        assertEquals(mobile, account.mobile);
        assertEquals(mobile, User.getUser().getMobile());

        SettingActivity settings = open(SettingActivity.class);
        // Once a mobile is bound, the account row shows it masked: the first three digits, four
        // stars, then from index 7 on, so 13912345678 shows as 139****5678.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7),
                ((TextView) view(settings, R.id.account_name)).getText().toString());
        // The bind-phone row is hidden once a mobile is bound.
        assertEquals(View.GONE, view(settings, R.id.enter_bind_phone).getVisibility());
    }

    @Test
    public void aBadNumberOrAWrongCodeBindsNothing() {
        Store.Account account = loginNewStudent();
        String mobile = newMobile();
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        // 1391234 has only 7 digits, so the app refuses it locally and no captcha is recorded for
        // it.
        type(bind, R.id.phone_num_et, "1391234");
        click(bind, R.id.get_verify_code_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server().store.captchaSentTo("1391234", "BIND_PHONE_MESSAGE_VERIFY_CODE"));

        type(bind, R.id.phone_num_et, mobile);
        click(bind, R.id.get_verify_code_btn);
        waitFor("captcha", () -> server().store.captchaSentTo(mobile, "BIND_PHONE_MESSAGE_VERIFY_CODE") != null);
        waitForReplies(bind);
        String code = server().store.captchaSentTo(mobile, "BIND_PHONE_MESSAGE_VERIFY_CODE");
        // Picks whichever of 000000 and 111111 differs from the real code, so the typed code is
        // always wrong.
        type(bind, R.id.verify_code_edit_text, code.equals("000000") ? "111111" : "000000");
        click(bind, R.id.update_button);
        waitForToast("验证码错误");
        assertFalse(bind.isFinishing());
        assertNull(account.mobile);
    }

    // ---- A12 log out

    @Test
    public void loggingOutEndsTheSessionAndReturnsToLogin() {
        loginNewStudent();
        String sid = UserSingleton.getInstance().getSessionId();
        assertTrue(server().store.isSessionOpen(sid));
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.login_out_tv);
        assertTrue(dialogTexts().contains("确定要退出吗？"));
        // Confirming in the dialog logs out; cancelling is covered by the exit test's dialog.
        clickInDialog("立即退出");

        waitForStarted(LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertFalse(UserSingleton.getInstance().isLoginIn());
        // The server session is closed after the app has already moved to the login screen, hence
        // the wait.
        waitFor("session closed", () -> !server().store.isSessionOpen(sid));
    }

    // ---- A16 exit

    @Test
    public void backOnMainAsksThenClosesTheApp() {
        loginNewStudent();
        MainActivity main = launch(MainActivity.class, waitForStarted(MainActivity.class));
        waitForReplies(main);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialogTexts().contains("确定要退出吗？"));
        // Cancelling the exit dialog leaves MainActivity running.
        clickInDialog("取消");
        assertFalse(main.isFinishing());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // the confirm button also ends the process (a runnable on the dismissed dialog's button):
        // the looper is not run after this click
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View confirm = find(root, "确定");
        // The view found by its label may not hold the click listener itself, so the walk climbs
        // its parents to the first view that does.
        while (!confirm.hasOnClickListeners()) {
            confirm = (View) confirm.getParent();
        }
        confirm.performClick();
        assertTrue(main.isFinishing());
    }
}
