/*
 * Stores Serializable values in files through FilePersistence, under keys that may have the
 * current user id appended so each user gets a separate copy. The two-argument save uses the
 * per-user key. get(key, default) reads the per-user key first and falls back to the plain key.
 * The overloads that take withUserId read exactly one of the two keys. Casts to T are unchecked,
 * so a stored value of another type fails only where the caller uses it.
 */
package com.pelnerex.smartword.util;

import android.support.annotation.Nullable;

import com.pelnerex.core.util.datapersistence.FilePersistence;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.model.UserSingleton;

import java.io.Serializable;

public class Persistence {

    public static void save(String key, Serializable value) {
        save(key, value, true);
    }

    public static <T extends Serializable> T get(String key, T defaultValue) {
        Serializable ret = FilePersistence.getBySerialize(getKey(key, true), GSApplication.getContext());
        if (ret == null) {//先取带 userId 的 key，取不到再取不带 userId 的 key
            ret = FilePersistence.getBySerialize(getKey(key, false), GSApplication.getContext());
        }
        // With key "x" and user id 42, "x42" is read first, then "x", then the default is
        // returned.
        return ret != null ? (T) ret : defaultValue;
    }

    @Nullable
    public static <T extends Serializable> T get(String key) {
        // Casting null to T selects the (String, T) overload, so this keeps the fallback to the
        // plain key.
        return get(key, (T) null);
    }

    public static <T extends Serializable> T get(String key, T defaultValue, boolean withUserId) {
        T ret = (T) FilePersistence.getBySerialize(getKey(key, withUserId), GSApplication.getContext());
        return ret != null ? ret : defaultValue;
    }

    @Nullable
    public static <T extends Serializable> T get(String key, boolean withUserId) {
        return (T) FilePersistence.getBySerialize(getKey(key, withUserId), GSApplication.getContext());
    }

    public static void save(String key, Serializable value, boolean withUserId) {
        FilePersistence.saveBySerialize(getKey(key, withUserId), value, GSApplication.getContext());
    }

    private static String getKey(String key, boolean withUserId) {
        // The user id is appended directly: key "score" with user 7 becomes "score7".
        return withUserId ? key + UserSingleton.getInstance().getUserId() : key;
    }


}
