/*
 * Reads the CHANNEL meta-data from the app's manifest, falling back to official. The first channel
 * seen is stored through AppSharePreferenceMgr, so later reads return that stored value instead of
 * the current one.
 */
package com.pelnerex.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The distribution channel of this package (meta-data CHANNEL in the manifest), and the channel of
 * the package that was installed first on this device.
 */
public final class PackageChannelUtils {
    private static final String META_KEY = "CHANNEL";
    private static final String DEFAULT_CHANNEL = "official";
    private static final String FIRST_CHANNEL_KEY = "FIRST_PACKAGE_CHANNEL";

    private PackageChannelUtils() {
    }

    public static String getPackageChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.getString returns null for a missing key or a non-string value, such as a
            // purely numeric meta-data entry, and both fall back to official.
            String channel = metaData == null ? null : metaData.getString(META_KEY);
            return TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_CHANNEL;
        }
    }

    /**
     * The channel seen on the first call ever, kept from then on.
     */
    public static String getFirstPackageChannel(Context context) {
        String first = (String) AppSharePreferenceMgr.get(context, FIRST_CHANNEL_KEY, "");
        // getPackageChannel never returns an empty string, so after the first call the stored
        // value is kept and this branch is not taken again.
        if (TextUtils.isEmpty(first)) {
            first = getPackageChannel(context);
            AppSharePreferenceMgr.put(context, FIRST_CHANNEL_KEY, first);
        }
        return first;
    }
}
