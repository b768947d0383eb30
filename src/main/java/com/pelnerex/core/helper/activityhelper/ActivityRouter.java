/*
 * Puts at most one value under each of three fixed extra keys when building an intent, and
 * analysisDataThroughRouter reads the same keys back on the receiving side. Both ends must
 * therefore go through this class to agree on the keys. newIntent is the one place intents are
 * made; startForResult calls the activity directly instead of going through launch.
 */
package com.pelnerex.core.helper.activityhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Starts activities with one string, parcelable or serializable parameter (or a parcelable and a
 * serializable), and hands them back to the started activity.
 */
public final class ActivityRouter {
    private static final String KEY_STRING = "ROUTER_PARAM_STRING";
    private static final String KEY_PARCELABLE = "ACTIVITY_ROUTER_ACTIVITY_OBJECT_PARAM";
    private static final String KEY_SERIALIZABLE = "ACTIVITY_SERIALIZABLE_PARAM";

    private ActivityRouter() {
    }

    /**
     * Called once for each extra found; the implementer gets each kind through its own overload.
     */
    public interface TakeOutParamCallBack {
        void takeOutParam(String param);

        void takeOutParam(Parcelable param);

        void takeOutParam(Serializable param);
    }

    public static void start(Context context, Class<?> clazz) {
        launch(context, newIntent(context, clazz));
    }

    public static void start(Context context, Class<?> clazz, String param) {
        // A null string stores a null extra, which the receiving side skips.
        launch(context, newIntent(context, clazz).putExtra(KEY_STRING, param));
    }

    public static void start(Context context, Class<?> clazz, Parcelable param) {
        launch(context, newIntent(context, clazz).putExtra(KEY_PARCELABLE, param));
    }

    /**
     * Both values travel in the same intent; the receiver gets them as two callbacks, the
     * parcelable first.
     */
    public static void start(Context context, Class<?> clazz, Parcelable param, Serializable serializable) {
        launch(context, newIntent(context, clazz).putExtra(KEY_PARCELABLE, param)
                .putExtra(KEY_SERIALIZABLE, serializable));
    }

    public static void startWithSerializable(Context context, Class<?> clazz, Serializable param) {
        launch(context, newIntent(context, clazz).putExtra(KEY_SERIALIZABLE, param));
    }

    public static void startForResult(Activity activity, Class<?> clazz, Parcelable param, int requestCode) {
        // Always uses the parcelable key; the result returns to the caller's onActivityResult with
        // this requestCode.
        activity.startActivityForResult(newIntent(activity, clazz).putExtra(KEY_PARCELABLE, param), requestCode);
    }

    /**
     * Hands each parameter the intent carries to the callback: the string, then the parcelable,
     * then the serializable.
     */
    public static void analysisDataThroughRouter(Intent intent, TakeOutParamCallBack callBack) {
        // A null intent or callback does nothing instead of failing.
        if (intent == null || callBack == null) {
            return;
        }
        String string = intent.getStringExtra(KEY_STRING);
        if (string != null) {
            callBack.takeOutParam(string);
        }
        Parcelable parcelable = intent.getParcelableExtra(KEY_PARCELABLE);
        if (parcelable != null) {
            callBack.takeOutParam(parcelable);
        }
        Serializable serializable = intent.getSerializableExtra(KEY_SERIALIZABLE);
        if (serializable != null) {
            callBack.takeOutParam(serializable);
        }
    }

    private static Intent newIntent(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        // Starting an activity from a context that is not an activity, such as an application or
        // service, needs FLAG_ACTIVITY_NEW_TASK; without it Android can throw from startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static void launch(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
