/*
 * Decides which screen follows the launcher and starts it from the given activity. The checks run
 * in order. A pending guide goes to GuidanceActivity. A logged-in user goes to ProfileActivity
 * while the profile is incomplete, otherwise to MainActivity. Anyone else goes to LoginActivity.
 * The guide, profile and main branches finish the launching activity after starting the next one.
 */
package com.pelnerex.smartword.activity.launcher;

import android.app.Activity;
import android.content.Intent;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.guidance.GuidanceActivity;
import com.pelnerex.smartword.activity.main.MainActivity;
import com.pelnerex.smartword.activity.splash.model.GuideInfo;
import com.pelnerex.smartword.activity.user.editprofile.ProfileActivity;
import com.pelnerex.smartword.activity.user.login.LoginActivity;
import com.pelnerex.smartword.model.UserSingleton;

public class LauncherFlowController {
    public static final String EXTRA_IN_LAUNCHER = "EXTRA_IN_LAUNCHER";

    private final Activity activity;

    public LauncherFlowController(Activity activity) {
        this.activity = activity;
    }

    /**
     * The guide check comes first, so a logged-in user still sees a new guide.
     */
    public void run(){
        if (hasNewGuide()) {
            LogUtil.d("LS_WORDSplashTAG", getClass().getSimpleName() + ", 进入引导页");
            gotoGuidePage();
        } else if (isLogin()) {
            LogUtil.d("LS_WORDSplashTAG", getClass().getSimpleName() + ", 学生已经登录");
            gotoNextPageIfLogin();
        } else {
            login();
        }
    }

    /**
     * Unlike the other branches, this one does not finish the launching activity.
     */
    private void login() {
        LogUtil.d("LS_WORDSplashTAG", getClass().getSimpleName() + ", 进入登录模块");
        LoginActivity.startActivityInLauncher(this.activity, null);
    }

    /**
     * Runs only after isLogin returned true; the profile check decides between profile setup and
     * the main screen.
     */
    private void gotoNextPageIfLogin() {
        if (!isProfileComplete()) {
            LogUtil.d("LS_WORDSplashTAG", getClass().getSimpleName() + ", 学生属性没有完成，进入属性界面");
            gotoProfilePage();
        } else {
            LogUtil.d("LS_WORDSplashTAG", getClass().getSimpleName() + ", 学生进入主界面");
            gotoMainActivity();
        }
    }

    private void gotoMainActivity() {
        MainActivity.startMainActivity(activity);
        activity.finish();
    }

    private void gotoProfilePage() {
        ProfileActivity.startActivityInLauncher(activity);
        activity.finish();
    }

    private boolean isProfileComplete() {
        return UserSingleton.getInstance().getUser().isProfileComplete();
    }

    private void gotoGuidePage() {
        Intent intent = new Intent(activity, GuidanceActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    private boolean hasNewGuide() {
        // A new GuideInfo is built on each call.
        return new GuideInfo().hasNewGuide();
    }

    private boolean isLogin() {
        return UserSingleton.getInstance().getUser().isLogin();
    }
}
