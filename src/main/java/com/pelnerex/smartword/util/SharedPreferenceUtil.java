/*
 * Wraps AppSharePreferenceMgr with the application context from GSApplication, so callers pass
 * only a key. put, remove and the boolean and int reads do nothing or return the default on an
 * empty key. getString and getLong instead turn any exception into the default. getObject and get
 * read the key as a string and parse it with Gson, so the stored value must be JSON text.
 */
package com.pelnerex.smartword.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnerex.core.util.AppSharePreferenceMgr;
import com.pelnerex.smartword.GSApplication;

/**
 * 项目SharedPreference工具（封装AppSharePreferenceMgr）
 */
public final class SharedPreferenceUtil {
    private SharedPreferenceUtil() {
    }


    //setter
    public static void put(String key, Object value) {
        // A null value or an empty key is dropped silently, so put cannot clear a key; use remove
        // for that.
        if (value == null || TextUtils.isEmpty(key)) {
            return;
        }

        AppSharePreferenceMgr.put(GSApplication.getContext(), key, value);
    }

    //getter
    public static boolean getBoolean(String key, boolean defaultValue) {
        if (!TextUtils.isEmpty(key)) {
            Boolean result = (Boolean) AppSharePreferenceMgr.get(GSApplication.getContext(), key, defaultValue);
            return result.booleanValue();
        } else {
            return defaultValue;
        }
    }

    //getter
    public static int getInt(String key, int defaultValue) {
        if (!TextUtils.isEmpty(key)) {
            Integer result = (Integer) AppSharePreferenceMgr.get(GSApplication.getContext(), key, Integer.valueOf(defaultValue));
            return result.intValue();
        } else {
            return defaultValue;
        }
    }

    //getter
    public static String getString(String key, String defaultValue) {
        try {
            // Unlike getBoolean and getInt, an empty key still goes to the manager, and any
            // exception from the manager or the cast yields defaultValue.
            String c = (String) AppSharePreferenceMgr.get(GSApplication.getContext(), key, defaultValue);
            return c;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    //getter
    public static long getLong(String key, long defaultValue) {
        try {
            Long result = (Long) AppSharePreferenceMgr.get(GSApplication.getContext(), key, defaultValue);
            return result.longValue();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Nullable
    public static Object getObject(String key, Class type) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            // A missing key yields the empty string, which Gson parses to null, so the result is
            // null when nothing was stored; type picks the class Gson builds.
            String s = (String) AppSharePreferenceMgr.get(GSApplication.getContext(), key, "");
            Object result = new Gson().fromJson(s, type);
            return result;
        }
    }

    @Nullable
    public static <T> T get(String key, Class<T> clazz) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            // Typed twin of getObject: the same read-and-parse, but the result already has clazz's
            // type.
            String s = (String) AppSharePreferenceMgr.get(GSApplication.getContext(), key, "");
            T result = new Gson().fromJson(s, clazz);
            return result;
        }
    }

    public static void remove(String key) {
        if (!TextUtils.isEmpty(key)) {
            AppSharePreferenceMgr.remove(GSApplication.getContext(), key);
        }
    }
}
