/*
 * Stand-in for the Getui push SDK's GTServiceManager (com.igexin.sdk), written for this project; it
 * is not the vendor's code. The app's push service hands its lifecycle to it. There is no push
 * process here (PushManager gives the client id), so it keeps the service running and holds nothing.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;

/** Process-wide hand-off for the app's push service. */
public class GTServiceManager {
    private static final GTServiceManager INSTANCE = new GTServiceManager();

    private GTServiceManager() {
    }

    public static GTServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing here, while the Getui SDK runs its push work inside the service from this call.
     */
    public void onCreate(Service service) {
    }

    /** Keeps the service running, restarted by the system if it is killed. */
    public int onStartCommand(Service service, Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    public void onDestroy() {
    }
}
