/*
 * Drives the splash screen. start launches activation, the common config request, a silent
 * personal-info load and an update check, and then passes the LauncherFlowController to AutoJumper
 * for the delayed jump. onPause cancels that jump if it has not fired yet and finishes the
 * activity, so leaving the splash early does not open the next screen later.
 */
package com.pelnerex.smartword.activity.splash.presenter;

import android.app.Activity;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.launcher.LauncherFlowController;
import com.pelnerex.smartword.activity.main.personalcenter.PersonalModel;
import com.pelnerex.smartword.activity.splash.SplashContract;
import com.pelnerex.smartword.activity.splash.SplashTAG;
import com.pelnerex.smartword.activity.splash.model.SplashModel;
import com.pelnerex.smartword.task.common.config.getconfig.CommonConfigTask;
import com.pelnerex.smartword.util.AppUpdateUtil;

/**
 * 用途: 闪屏界面的控制层
 */

public class SplashPresenter implements SplashContract.Presenter {

    private final Activity activity;
    private final AutoJumper autoJumper;
    private SplashContract.Model model;
    private LauncherFlowController launcherFlowController;

    public SplashPresenter(Activity activity) {
        this.activity = activity;
        this.model = new SplashModel();
        this.launcherFlowController = new LauncherFlowController(activity);
        this.autoJumper = new AutoJumper();
    }

    @Override
    public void start() {
        new Activator().active(activity);
        new CommonConfigTask(activity).execute();
        PersonalModel.loadPersonalSilent(activity); //获取个人信息
        AppUpdateUtil.checkUpdate(null, AppUpdateUtil.UpdateFrom.UPDATE_FROM_SPLASH);
        // The jump is scheduled last, after all background requests have been started, and fires
        // 1500 ms later unless onPause cancels it.
        autoJumper.start(activity, launcherFlowController);
    }

    @Override
    public void onPause() {
        // Once the jump has run, the activity has already been finished by NextStep, so nothing is
        // left to do here.
        if (!autoJumper.isJumpComplete()) {
            LogUtil.d(SplashTAG.TAG, "跳转时间还没有到就要隐藏闪屏界面，所以要取消掉自动跳转任务");
            autoJumper.cancel();
            // finish is called only if the activity has not already been destroyed.
            if (!activity.isDestroyed()) {
                LogUtil.e(SplashTAG.TAG,"结束自动跳转的时候activity还没有结束，finish activity." + this.getClass().getSimpleName());
                activity.finish();
            }
        }
    }
}
