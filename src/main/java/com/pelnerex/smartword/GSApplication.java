package com.pelnerex.smartword;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: the process-wide context, and the screens that are open (exitApp closes them).
 */
public class GSApplication extends Application {
    private static GSApplication instance;

    private final List<Activity> openActivities = new ArrayList<>();

    public static GSApplication getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new OpenActivityTracker());
    }

    /**
     * Finishes every open screen; the process itself stays (callers that want it gone kill it).
     */
    public static void exitApp() {
        if (instance == null) {
            return;
        }
        for (Activity activity : new ArrayList<>(instance.openActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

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
