/*
 * Reports the device id, screen resolution and connection type as strings. The constructor stores
 * the application context on the instance and also in a static field. getNetStatus reads only the
 * static field, so it works anywhere once some DeviceManager has been constructed, and the most
 * recent one wins.
 */
package com.pelnerex.core.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * What the server is told about this device: a stable id, the screen resolution and the network.
 */
public class DeviceManager {
    private static final String PREF_NAME = "device_manager";
    private static final String KEY_DEVICE_ID = "device_id";
    private static Context appContext;

    private final Context context;

    public DeviceManager(Context context) {
        // Keeps the application context, which outlives any activity, and falls back to the given
        // context when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appContext = this.context;
    }

    /**
     * ANDROID_ID, or a random id made once and kept for this install when there is none.
     */
    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls through to the stored id.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            // 32 hex characters: a random UUID with its four dashes removed.
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes to disk in the background; a later call still reads the new value from
            // the in-memory preferences.
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /**
     * "width*height" in pixels.
     */
    public String getResolution() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * "WIFI", "MOBILE", "NONE", or "UNKNOWN" before any DeviceManager was made.
     */
    public static String getNetStatus() {
        if (appContext == null) {
            return "UNKNOWN";
        }
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected type other than Wi-Fi, including Ethernet or Bluetooth, is reported as
        // MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
