/*
 * Vibrates the device once for 600 milliseconds using the system vibrator service.
 */
package com.pelnerex.smartword.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动工具
 */
public class VibratorUtil {

    public static void vibrator(Context context) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(600);
    }

}
