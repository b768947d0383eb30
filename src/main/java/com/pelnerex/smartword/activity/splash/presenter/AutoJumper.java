/*
 * Schedules the splash hand-off. start posts a NextStep to run after 1500 ms; NextStep runs the
 * LauncherFlowController, clears the waiting flag and finishes the activity. isJumpComplete tells
 * the presenter whether that has happened, and cancel removes the pending runnable. start must
 * come before cancel, because nextStep is null until start has run.
 */
package com.pelnerex.smartword.activity.splash.presenter;

import android.app.Activity;
import android.os.Handler;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.launcher.LauncherFlowController;
import com.pelnerex.smartword.activity.splash.SplashTAG;

/**
 * 用途: 开屏自动跳转控制类
 */

public class AutoJumper {
    /**
     * The Handler is bound to the Looper of the thread that builds it, here the main thread
     * through SplashActivity.onCreate, so NextStep runs on the UI thread.
     */
    private Handler handler = new Handler();
    private boolean isWaiting = false;

    private Runnable nextStep;
    private Activity activity;

    public void start(Activity activity, LauncherFlowController launcherFlowController) {
        nextStep = new NextStep(launcherFlowController, this);
        handler.postDelayed(nextStep, 1500);
        // isWaiting stays true after cancel, so isJumpComplete keeps returning false once the jump
        // has been cancelled.
        isWaiting = true;
        this.activity = activity;
    }

    public boolean isJumpComplete() {
        return !isWaiting;
    }

    public void cancel() {
        handler.removeCallbacks(nextStep);
    }

    private class NextStep implements Runnable {
        private final LauncherFlowController launcherFlowController;
        private final AutoJumper autoJumper;

        public NextStep(LauncherFlowController launcherFlowController, AutoJumper autoJumper) {
            this.launcherFlowController = launcherFlowController;
            this.autoJumper = autoJumper;
        }

        @Override
        public void run() {
            launcherFlowController.run();
            autoJumper.isWaiting = false;
            LogUtil.d(SplashTAG.TAG, "AutoJumper调用Activity的Finish");
            // activity is the field set in start, not a value passed to NextStep.
            activity.finish();
        }
    }
}
