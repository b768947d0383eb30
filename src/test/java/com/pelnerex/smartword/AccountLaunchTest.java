/*
 * Robolectric tests that walk the app's account flows against the in-process server shared through
 * AppTestBase: launching from the launcher Intent, the first-run guide, login, registration by
 * mobile and by user name, password reset, and session expiry. Each test takes the Intent the app
 * started with waitForStarted, builds that activity with launch, types and taps, then waits on the
 * main looper for a toast, a started activity or server state. Results are checked on both sides:
 * UserSingleton on the app, and the server store's accounts, captchas, sessions and recorded
 * requests. Account names carry a System.nanoTime suffix so tests sharing the server never reuse
 * one.
 */
package com.pelnerex.smartword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.pelnerex.core.util.MD5Util;
import com.pelnerex.smartword.activity.guidance.GuidanceActivity;
import com.pelnerex.smartword.activity.main.MainActivity;
import com.pelnerex.smartword.activity.splash.SplashActivity;
import com.pelnerex.smartword.activity.user.editprofile.ProfileActivity;
import com.pelnerex.smartword.activity.user.forgetpassword.ForgetPasswordActivity;
import com.pelnerex.smartword.activity.user.login.LoginActivity;
import com.pelnerex.smartword.activity.user.register.RegisterPhoneActivity;
import com.pelnerex.smartword.activity.user.register.username.RegisterUserNameActivity;
import com.pelnerex.smartword.model.LoginStartParam;
import com.pelnerex.smartword.model.UserSingleton;
import com.pelnerex.smartword.util.SharedPreferenceUtil;
import com.pelnerex.smartword.util.log.bind.PushBindHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Launch routing, the first-run guide, log in, both registrations, forgotten password, session expiry. */
public class AccountLaunchTest extends AppTestBase {

    /**
     * The Robolectric application, used to build the tests' Intents and read the app's shared
     * preferences.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The package manager's launch Intent for the app; the tests hand it to SplashActivity so the
     * splash starts as it would from the home screen.
     */
    private static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    private static ActivityController<LoginActivity> loginScreen() {
        // The same extra loginNewStudent sets, so this screen is built as the one that helper logs
        // in through.
        Intent intent = new Intent(app(), LoginActivity.class).putExtra("EXTRA_IN_LAUNCHER", true);
        // setup creates, starts and resumes the activity; the controller is returned so a test can
        // deliver a later Intent to the same screen (A4).
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        // The condition holds at once, so this only idles the main looper once, running what the
        // screen posted while it was set up.
        waitFor("login screen", () -> true);
        return controller;
    }

    // A1: a logged-in student is routed by profile; the splash loads the student's settings (G5 too)
    @Test
    public void theLauncherRoutesALoggedInStudentAndLoadsTheSplashSettings() {
        Store.Account account = loginNewStudent();
        // Takes the login's MainActivity start off the started-activity queue, so the wait below
        // can only match the start the splash makes.
        waitForStarted(MainActivity.class);
        // The splash is expected to send this stored id to the server, which the wait below reads
        // back from the account's pushId.
        new PushBindHelper().savePushId("gt-client-" + account.uid); // the push SDK's client id arrived after the login

        SplashActivity splash = launch(SplashActivity.class, launcher());
        waitForStarted(MainActivity.class);
        // The splash finishes once it has routed to MainActivity.
        assertTrue(splash.isFinishing());
        waitFor("push id bound", () -> ("gt-client-" + account.uid).equals(account.pushId));
        // The config is stored under the student's uid, so a second student's config would use
        // another key.
        waitFor("force-review config", () -> app().getSharedPreferences("share_data", 0)
                .contains("ForceReviewConfig" + account.uid));
        assertEquals(account.uid, server().lastRequest("/student/v1.1.4/isNeedReviewForClick").header("UID"));
        // G5: spelling variants from the server's content, beyond the ones the app ships
        waitFor("variants stored", () -> GSApplication.getContext().getMultiWordManager().isVariant("practice", "practise"));
        assertTrue(GSApplication.getContext().getMultiWordManager().isVariant("ice-cream", "ice cream"));
        assertFalse(GSApplication.getContext().getMultiWordManager().isVariant("centre", "center"));

        // a student without a name goes to the profile, from the login and from the launcher
        Store.Account nameless = server().store.createStudent("noname" + account.uid, "secret123");
        LoginActivity login = loginScreen().get();
        type(login, R.id.account_et, nameless.accountName);
        type(login, R.id.password_et, "secret123");
        click(login, R.id.login_btn);
        waitForStarted(ProfileActivity.class);
        // The new login replaces the first student in UserSingleton.
        assertEquals(nameless.uid, UserSingleton.getInstance().getUserId());
        // With the nameless student logged in, the launcher path routes to the profile as well.
        launch(SplashActivity.class, launcher());
        waitForStarted(ProfileActivity.class);
    }

    // A2: the guide is gated by its stored version; it opens from its own Intent and goes on to log in
    @Test
    public void theGuideOpensWhenItsVersionIsNewAndLeadsToLogin() {
        // With -2 stored, the splash opens the guide; the last page's button later stores -1,
        // checked at the end.
        SharedPreferenceUtil.put("GUIDANCE_PAGE_VERSION", -2);
        launch(SplashActivity.class, launcher());
        Intent guide = waitForStarted(GuidanceActivity.class);

        // Robolectric only records the start, so the guide is built from the Intent the splash
        // sent.
        GuidanceActivity activity = launch(GuidanceActivity.class, guide);
        ViewPager pager = view(activity, R.id.guidence_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps straight to the third page (index 2) without a smooth scroll.
        pager.setCurrentItem(2, false);
        // The button exists only once the last page's view is created, so the test waits for it.
        waitFor("last page", () -> activity.findViewById(R.id.experience_now_btn) != null);
        click(activity, R.id.experience_now_btn);
        waitForStarted(LoginActivity.class);
        assertEquals(-1, SharedPreferenceUtil.getInt("GUIDANCE_PAGE_VERSION", 0));
    }

    // A3: the code's own checks, the server's password check, then the launcher flow
    @Test
    public void logInChecksTheFieldsAndThePassword() {
        Store.Account account = server().store.createStudent("login" + System.nanoTime() % 1000000, "secret123");
        account.name = "李雷";
        LoginActivity login = loginScreen().get();
        // Both fields are empty; the toast is read at once because this check makes no request.
        click(login, R.id.login_btn);
        assertEquals("请输入正确的用户名或手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.account_et, account.accountName);
        click(login, R.id.login_btn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.password_et, "wrong1234");
        click(login, R.id.login_btn);
        // The wrong password goes to the server, so its toast is awaited rather than read at once.
        waitForToast("密码错误");
        assertFalse(UserSingleton.getInstance().isLoginIn());

        type(login, R.id.password_et, "secret123");
        click(login, R.id.login_btn);
        waitForStarted(MainActivity.class);
        assertEquals(account.uid, UserSingleton.getInstance().getUserId());
        assertEquals("李雷", UserSingleton.getInstance().getUser().getProfile().getName());
        // The session id the app holds must be open on the server.
        assertTrue(server().store.isSessionOpen(UserSingleton.getInstance().getSessionId()));
    }

    // A4: register button → mobile registration with the captcha the phone received → profile
    @Test
    public void registerWithAMobileNumberLogsInAndGoesToTheProfile() {
        String mobile = newMobile();
        ActivityController<LoginActivity> loginController = loginScreen();
        // right_view opens registration by mobile.
        click(loginController.get(), R.id.right_view);
        RegisterPhoneActivity register = launch(RegisterPhoneActivity.class, waitForStarted(RegisterPhoneActivity.class));
        type(register, R.id.phone_num_et, mobile);
        click(register, R.id.get_verify_code_btn);
        // The captcha exists on the server only after the app's request has been handled, so it is
        // read after this wait.
        waitFor("captcha sent", () -> server().store.captchaSentTo(mobile, "register_message_verify_code") != null);
        String captcha = server().store.captchaSentTo(mobile, "register_message_verify_code");

        // Any code that differs from the sent one: 000000, or 111111 when the sent code is 000000.
        type(register, R.id.verify_code_edit_text, captcha.equals("000000") ? "111111" : "000000");
        type(register, R.id.password_et, "secret123");
        click(register, R.id.bottom_button);
        waitForToast("验证码错误");
        assertFalse(UserSingleton.getInstance().isLoginIn());

        type(register, R.id.verify_code_edit_text, captcha);
        click(register, R.id.bottom_button);
        // Registration ends by starting LoginActivity again with EXTRA_IS_COMPLETE_LOGIN set,
        // instead of opening the next screen itself.
        Intent back = waitForStarted(LoginActivity.class);
        assertTrue(back.getBooleanExtra(LoginActivity.EXTRA_IS_COMPLETE_LOGIN, false));
        String uid = UserSingleton.getInstance().getUserId();
        assertEquals(mobile, server().store.account(uid).mobile);
        assertEquals(mobile, UserSingleton.getInstance().getUser().getMobile());

        // Hands that Intent to the existing login screen, which then goes on to the profile.
        loginController.newIntent(back);
        waitForStarted(ProfileActivity.class);
        // The password's MD5 hash must not appear in any log line.
        assertFalse(logged(MD5Util.getMD5("secret123")));
    }

    // A5: user-name registration from its own start; the form's checks, a taken name, then logged in
    @Test
    public void registerWithAUserNameFromItsOwnStart() {
        // An account whose name the form will try first, to get the server's duplicate-name
        // refusal.
        Store.Account taken = server().store.createStudent("taken" + System.nanoTime() % 1000000, "secret123");
        Intent start = new Intent(app(), RegisterUserNameActivity.class);
        RegisterUserNameActivity register = launch(RegisterUserNameActivity.class, start);
        type(register, R.id.phone_num_et, taken.accountName);
        type(register, R.id.password_et1, "secret123");
        // The two passwords differ, so the form refuses locally and the toast is read without
        // waiting.
        type(register, R.id.password_et2, "secret124");
        click(register, R.id.bottom_button);
        assertEquals(app().getString(R.string.twice_pwd_not_same), ShadowToast.getTextOfLatestToast());
        type(register, R.id.password_et2, "secret123");
        click(register, R.id.bottom_button);
        waitForToast("该用户名已被注册");

        // A fresh name; both password fields still hold secret123 from the steps above.
        String name = "u" + System.nanoTime() % 100000000;
        type(register, R.id.phone_num_et, name);
        click(register, R.id.bottom_button);
        Intent back = waitForStarted(LoginActivity.class);
        assertTrue(back.getBooleanExtra(LoginActivity.EXTRA_IS_COMPLETE_LOGIN, false));
        String uid = UserSingleton.getInstance().getUserId();
        assertEquals(name, server().store.account(uid).accountName);
        assertTrue(server().store.isSessionOpen(UserSingleton.getInstance().getSessionId()));
        assertFalse(logged(MD5Util.getMD5("secret123")));
    }

    // A6: a new password set with the captcha; the new one logs in, the old one fails
    @Test
    public void forgottenPasswordIsResetWithACaptcha() {
        Store.Account account = server().store.createStudent("forget" + System.nanoTime() % 1000000, "oldpass123");
        account.mobile = newMobile();
        account.name = "韩梅梅";
        ActivityController<LoginActivity> loginController = loginScreen();
        LoginActivity login = loginController.get();
        // left_view opens the forgotten-password screen; its Intent is kept to route the result
        // back below.
        click(login, R.id.left_view);
        Intent forgetIntent = waitForStarted(ForgetPasswordActivity.class);
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class, forgetIntent);
        type(forget, R.id.phone_num_et, account.mobile);
        click(forget, R.id.get_verify_code_btn);
        waitFor("captcha sent", () -> server().store.captchaSentTo(account.mobile, "forget_password_message_verify_code") != null);
        // The captcha the server recorded for this mobile and purpose is typed as the user would.
        type(forget, R.id.verify_code_edit_text, server().store.captchaSentTo(account.mobile, "forget_password_message_verify_code"));
        type(forget, R.id.password_et, "newpass123");
        click(forget, R.id.update_button);
        waitForToast("设置新密码成功，请重新登录");
        assertTrue(forget.isFinishing());
        // Robolectric does not return results by itself, so the finished screen's result Intent is
        // handed to the login screen, which fills the account field with the mobile.
        shadowOf(login).receiveResult(forgetIntent, Activity.RESULT_OK, shadowOf(forget).getResultIntent());
        assertEquals(account.mobile, ((TextView) view(login, R.id.account_et)).getText().toString());

        type(login, R.id.password_et, "oldpass123");
        click(login, R.id.login_btn);
        // The old password is refused once the reset has gone through.
        waitForToast("密码错误");
        type(login, R.id.password_et, "newpass123");
        click(login, R.id.login_btn);
        waitForStarted(MainActivity.class);
        assertEquals(account.uid, UserSingleton.getInstance().getUserId());
        // the new password's hash and the captcha went in the body, and were not logged
        assertEquals("POST", server().lastRequest("/my/password/v1.0.0/forget").method);
        assertFalse(logged(MD5Util.getMD5("newpass123")));
    }

    // A7: a 40002 reply to any request → logged out, login screen with the expired-login notice
    @Test
    public void anExpiredSessionLeadsToLoginWithTheNotice() {
        Store.Account account = loginNewStudent();
        // loginNewStudent waited for every reply, so the next request the app makes is the first
        // to meet the closed session.
        server().store.expireSessions(account.uid);
        launch(SplashActivity.class, launcher()); // its personal-info request meets the closed session

        // A one-slot array lets the lambda hand the matching Intent out.
        Intent[] expired = new Intent[1];
        waitFor("login with the expired notice", () -> {
            Intent intent;
            // Drains every recorded start and skips all but one carrying a LOGIN_START_PARAM
            // marked expired.
            while ((intent = nextStarted()) != null) {
                LoginStartParam param = intent.getParcelableExtra("LOGIN_START_PARAM");
                if (param != null && param.isLoginExpired()) {
                    expired[0] = intent;
                    return true;
                }
            }
            return false;
        });
        assertFalse(UserSingleton.getInstance().isLoginIn());
        // FLAG_ACTIVITY_CLEAR_TASK makes the login screen replace the task rather than stack on
        // the screens already open.
        assertTrue((expired[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        launch(LoginActivity.class, expired[0]);
        // The expired-login notice is expected to be the latest dialog once the login screen has
        // been set up and the looper idled.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("你的账号在其他设备上登录或已失效"));
    }
}
