/*
 * Shows short-lived text messages through one shared entry that drops empty text or a null
 * context, then builds or reuses a Toast and shows it. A device check picks the path: Honor
 * devices cancel the previous Toast and create a fresh one held strongly in toast2, while others
 * reuse one held weakly in toastR until it is collected. The isWordClient flag, read only when a
 * Toast is created, chooses between an inflated full-width layout and the platform's default
 * Toast. toastShorter shows a long Toast and cancels it after a caller-chosen delay.
 */
package com.pelnerex.core.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.pelnerex.core.R;

import java.lang.ref.WeakReference;

/**
 * 自定义Toast
 */
public final class ToastUtil {

    /**
     * When true, new Toasts use the inflated layout instead of makeText; changing it does not
     * affect a Toast already cached in toastR or toast2.
     */
    public static boolean isWordClient;

    private static WeakReference<Toast> toastR;

    private static Toast toast2;

    public static void toastShort(Context context, int resId) {
        toastShort(context, context.getResources().getString(resId));
    }

    public static void toastShort(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void toastLong(Context context, String text) {
        toast(context, text, Toast.LENGTH_LONG);
    }

    /**
     * 自定义 toast 显示时长
     */
    public static void toastShorter(final Activity activity, @StringRes final int resId, final long duration) {
        toastShorter(activity, activity.getResources().getString(resId), duration);
    }

    public static void toastShorter(final Activity activity, final String text, final long duration) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shown as LENGTH_LONG so the delayed cancel below can cut it to any shorter time;
                // a duration longer than LENGTH_LONG does not extend it.
                final Toast toast = toast(activity, text, Toast.LENGTH_LONG);
                if (toast == null) {
                    return;
                }
                // The Handler is created inside the UI-thread Runnable, so it binds to the main
                // looper; for example, a duration of 800 cancels the Toast 800 ms after it is
                // shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, duration);
            }
        });
    }

    private static Toast toast(Context context, String text, int duration) {
        if (TextUtils.isEmpty(text) || context == null) {
            return null;
        }
        Toast toast;
        if (GSDevice.INS().isHonor()) {
            toast = createToast2(context, text, duration);
        } else {
            toast = createToast1(context, text, duration);
        }
        // A Toast reused by createToast1 still holds the text it was first built with, and a
        // custom Toast gets no text at creation, so the current text is applied here on every
        // call.
        toast.setText(text);
        toast.show();
        return toast;
    }

    /**
     * Honor 设备：取消上一个 Toast 后新建
     */
    private static Toast createToast2(Context context, String text, int duration) {
        if (toast2 != null) {
            toast2.cancel();
        }
        toast2 = createToast(context, text, duration);
        return toast2;
    }

    /**
     * 其他设备：复用已有 Toast
     */
    private static Toast createToast1(Context context, String text, int duration) {
        // While the weak reference still holds the cached Toast, it is returned as is, so the
        // duration passed on later calls is ignored until the Toast is collected and rebuilt.
        if (toastR == null || toastR.get() == null) {
            toastR = new WeakReference<>(createToast(context, text, duration));
        }
        return toastR.get();
    }

    /**
     * 新建Toast
     */
    private static Toast createToast(Context context, String text, int duration) {
        return isWordClient ? getCustomToast(context, duration) : getNormalToast(context, text, duration);
    }

    @NonNull
    private static Toast getCustomToast(Context context, int duration) {
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(duration);
        // FILL_HORIZONTAL stretches the Toast across the screen width; no text is set here because
        // toast() applies it after creation.
        toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.transient_notification, null);
        if (view != null) {
            toast.setView(view);
        }
        return toast;
    }

    private static Toast getNormalToast(Context context, String text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    private ToastUtil() {}
}
