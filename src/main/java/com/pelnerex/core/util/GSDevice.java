/*
 * Reads the device model once into a single eager instance and checks it for the HORNOR marker.
 */
package com.pelnerex.core.util;

import android.os.Build;
import android.text.TextUtils;

public class GSDevice {
    private static final String HORNOR = "BKK-AL10";

    private static GSDevice INS = new GSDevice();

    public static GSDevice INS() {
        return INS;
    }

    private GSDevice() {
        UA = getUserAgent();
    }

    /**
     * This initializer runs before the constructor body, which then overwrites UA.
     */
    private String UA = "";

    public boolean isHonor() {
        return !TextUtils.isEmpty(UA) && UA.contains(HORNOR);
    }

    private String getUserAgent() {
        return Build.MODEL;
    }


}
