/*
 * Wraps one private SharedPreferences file. Ints and longs are stored natively; any other object
 * is stored as a Gson JSON string under its key. Each call looks the file up again by name, so the
 * class keeps no state of its own.
 */
package com.pelnerex.core.util.datapersistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

/**
 * Numbers and objects (as JSON) in one SharedPreferences file.
 */
public final class SharedPrefPersistence {
    private static final String NAME = "shared_pref_persistence";

    private SharedPrefPersistence() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defaultValue, Context context) {
        return sp(context).getInt(key, defaultValue);
    }

    public static void saveInt(String key, int value, Context context) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following get already sees the value.
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * A missing key reads as 0.
     */
    public static long getLong(String key, Context context) {
        return getLong(key, 0L, context);
    }

    public static long getLong(String key, long defaultValue, Context context) {
        return sp(context).getLong(key, defaultValue);
    }

    public static void saveLong(String key, long value, Context context) {
        sp(context).edit().putLong(key, value).apply();
    }

    @Nullable
    public static <T> T get(String key, Class<T> clazz, Context context) {
        String json = sp(context).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // Null when the key is missing or its JSON doesn't parse into the class.
            return new Gson().fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void save(String key, Object value, Context context) {
        // A null value is stored as the text null and read back as null.
        sp(context).edit().putString(key, new Gson().toJson(value)).apply();
    }
}
