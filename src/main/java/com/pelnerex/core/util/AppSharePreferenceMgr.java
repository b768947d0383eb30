/*
 * Wraps one private SharedPreferences file named share_data. put picks the editor call from the
 * value's runtime type and writes with apply. get picks the getter from the default's type, so a
 * value must be read with a default of the type it was put with, or SharedPreferences throws
 * ClassCastException.
 */
package com.pelnerex.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Typed values in the app's default SharedPreferences file; the type of the default (or of the
 * value put) chooses the type stored and read. Other objects are stored as their Gson JSON.
 */
public final class AppSharePreferenceMgr {
    private static final String FILE_NAME = "share_data";

    private AppSharePreferenceMgr() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // Null removes the key, so a later get returns the default.
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            // Any other object, a Double included, is stored as its Gson JSON text, and get
            // returns that string, not the object.
            editor.putString(key, new Gson().toJson(value));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null, String or other default reads a string, passing the default's toString. A
        // default of 1.5d yields "1.5" when the key is absent.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
