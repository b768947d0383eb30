/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), written for this project; it is
 * not the vendor's code. There is no push server: initialize() gives this install a client id (a
 * random UUID kept in SharedPreferences), and once a GTIntentService is registered that service is
 * started with an Intent that reports the client id and the online state. newMessageIntent builds
 * the Intent that delivers a pass-through payload to such a service.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.util.Log;

import java.util.UUID;

/** Process-wide push entry point. */
public class PushManager {
    private static final String TAG = "PushManager";
    private static final String PREFS = "com.igexin.sdk.standin";
    private static final String KEY_CLIENT_ID = "client_id";

    private static final PushManager INSTANCE = new PushManager();

    private Context appContext;
    private String clientId;
    private Class<? extends GTIntentService> intentService;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts "the push service" for this install: loads or creates the client id. The service
     * class is accepted for the caller's sake; there is no separate push process to run.
     */
    public void initialize(Context context, Class<?> pushServiceClass) {
        Class<? extends GTIntentService> target;
        String cid;
        synchronized (this) {
            appContext = applicationContext(context);
            if (clientId == null) {
                clientId = loadOrCreateClientId(appContext);
            }
            target = intentService;
            cid = clientId;
        }
        // The client id is reported at once from local data; the Getui SDK reports it only after
        // its server has registered the device.
        if (target != null) {
            deliverClientId(appContext, target, cid);
        }
    }

    /** Names the service that receives push events; reports the client id to it once known. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        String cid;
        Context ctx;
        synchronized (this) {
            intentService = serviceClass;
            if (appContext == null) {
                appContext = applicationContext(context);
            }
            ctx = appContext;
            cid = clientId;
        }
        if (cid != null && serviceClass != null) {
            deliverClientId(ctx, serviceClass, cid);
        }
    }

    /** Intent that makes serviceClass's onHandleIntent call onReceiveMessageData with payload. */
    public static Intent newMessageIntent(Context context, Class<? extends GTIntentService> serviceClass,
                                          byte[] payload) {
        // This helper has no counterpart in the Getui PushManager, where pass-through payloads
        // come from its server.
        return new Intent(context, serviceClass).putExtra(GTIntentService.EXTRA_PAYLOAD, payload);
    }

    private static void deliverClientId(Context context, Class<? extends GTIntentService> serviceClass,
                                        String cid) {
        Intent intent = new Intent(context, serviceClass)
                .putExtra(GTIntentService.EXTRA_SERVICE_PID, Process.myPid())
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, cid)
                .putExtra(GTIntentService.EXTRA_ONLINE, true);
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            // e.g. IllegalStateException when the app is in the background on Android 8+.
            Log.w(TAG, "cannot start " + serviceClass.getName() + ": " + e);
        }
    }

    private static String loadOrCreateClientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cid = prefs.getString(KEY_CLIENT_ID, null);
        if (cid == null || cid.isEmpty()) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, cid).apply();
        }
        return cid;
    }

    private static Context applicationContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
