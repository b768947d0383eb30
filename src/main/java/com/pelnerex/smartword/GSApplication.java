/*
 * Sets up process-wide state and tracks which screens are open. onCreate first publishes the
 * instance for getContext, then starts each service in turn. A lifecycle callback keeps
 * openActivities in step with the screens, so exitApp can finish them. The shared state is the
 * static instance, read by getContext and exitApp, and the openActivities list, which only the
 * tracker writes, from the main-thread lifecycle callbacks.
 */
package com.pelnerex.smartword;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.pelnerex.core.crashcatcher.CrashCatcher;
import com.pelnerex.core.crashcatcher.SendMailUtil;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.util.locallog.LocalLogUtils;
import com.pelnerex.smartword.base.module.devfeature.DevFeatureManager;
import com.pelnerex.smartword.net.GSHttpRequestHelperImpl;
import com.pelnerex.smartword.sdk.BDLocationSingleton;
import com.pelnerex.smartword.sdk.BuglyUtil;
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordLocalLogger;
import com.pelnerex.smartword.util.MultiWordManager;
import com.pelnerex.smartword.util.NetWorkUtil;
import com.pelnerex.smartword.util.ScreenAdaptationUtil;
import com.pelnerex.smartword.util.file.AppPublicFilePathUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: the process-wide context, the set-up every screen relies on (HTTP helper,
 * crash and log files, Bugly, screen adaptation, dev features, location, the "network_connect"
 * event), and the screens that are open (exitApp closes them and writes the study records still
 * held).
 */
public class GSApplication extends Application {
    /**
     * The width, in dp, the screens were designed for.
     */
    private static final int DESIGN_WIDTH_DP = 360;

    /**
     * Assigned once in onCreate and never cleared, so it is null only before Application.onCreate
     * has run.
     */
    private static GSApplication instance;

    /**
     * Holds strong references to every activity created and not yet destroyed, in creation order.
     * Entries leave only through onActivityDestroyed.
     */
    private final List<Activity> openActivities = new ArrayList<>();
    private MultiWordManager multiWordManager;

    public static GSApplication getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any initialiser below, so anything they call can already reach
        // getContext().
        instance = this;
        // Registered before any activity can be created, so the first screen is tracked too.
        registerActivityLifecycleCallbacks(new OpenActivityTracker());
        CrashCatcher.getInstance().init(AppPublicFilePathUtil.getCrashLogDirPath(this),
                SendMailUtil.MailSendConfig.htDefaultConfig());
        LocalLogUtils.initLogDir(AppPublicFilePathUtil.getDetailLogDirPath(this));
        BuglyUtil.initBugly(this);
        ScreenAdaptationUtil.init(this, DESIGN_WIDTH_DP);
        // A static field, so this one helper serves the whole process. It is set here, before any
        // screen exists.
        GSHttpRequest.GSHttpRequestHelper = new GSHttpRequestHelperImpl();
        DevFeatureManager.init();
        BDLocationSingleton.getInstance().initClient(this);
        // Registered on the application context and kept for the whole process. The broadcast also
        // comes when the connection drops, so the receiver checks availability itself.
        registerReceiver(new NetworkConnectReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Spelling variants of answers, seeded from the assets.
     */
    public synchronized MultiWordManager getMultiWordManager() {
        // Created on first request rather than in onCreate. The method is synchronized so two
        // threads calling at once get the same instance.
        if (multiWordManager == null) {
            multiWordManager = new MultiWordManager(this);
        }
        return multiWordManager;
    }

    /**
     * Finishes every open screen; the process itself stays (callers that want it gone kill it).
     */
    public static void exitApp() {
        if (instance == null) {
            return;
        }
        // Loops over a copy, so removals made by the tracker cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(instance.openActivities)) {
            // Screens already finishing are skipped, so finish() is not called on them twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Runs once the finish calls are issued, not after the screens are destroyed.
        UserStudyRecordLocalLogger.getInstance().onExit();
    }

    /**
     * Tells the uploaders waiting on the bus that the network is back.
     */
    private static class NetworkConnectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Subscribers receive a plain String event, and only when the network is available
            // after the change.
            if (NetWorkUtil.isNetworkAvailable()) {
                EventBus.getDefault().post("network_connect");
            }
        }
    }

    /**
     * Only creation and destruction matter here. The other callbacks are required by the interface
     * and stay empty.
     */
    private class OpenActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            openActivities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            openActivities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
