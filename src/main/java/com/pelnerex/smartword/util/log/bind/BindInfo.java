/*
 * Persists which uid a push id was last bound to on the server, stored as one object under
 * KEY_BIND_INFO in shared preferences. save writes it, clear removes it, and retrieve returns it
 * or an empty instance.
 */
package com.pelnerex.smartword.util.log.bind;

import android.text.TextUtils;

import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.util.SharedPreferenceUtil;

public class BindInfo {

    public static final String KEY_BIND_INFO = "KEY_BindInfo";

    private String uid = "";

    private String pushId = "";

    private BindInfo() {
    }

    public static void clear() {
        SharedPreferenceUtil.remove(KEY_BIND_INFO);
    }

    public static BindInfo retrieve() {
        // If nothing is stored, a fresh instance with empty uid and pushId is returned, so callers
        // never see null.
        BindInfo retrievedBindInfo = SharedPreferenceUtil.get(KEY_BIND_INFO, BindInfo.class);

        if (retrievedBindInfo == null) {
            retrievedBindInfo = new BindInfo();
        }

        return retrievedBindInfo;
    }

    public static void save(String uid, String pushId) {

        BindInfo info = new BindInfo();
        info.uid = uid;
        info.pushId = pushId;

        SharedPreferenceUtil.put(KEY_BIND_INFO, info);
    }

    public String getUID() {
        return uid;
    }

    public String getPushId() {
        return pushId;
    }

    /**
     * Checks the current user's uid against the stored uid, but takes pushId from this instance.
     * For example, with stored uid "u1", logged-in uid "u1" and a non-empty pushId, the result is
     * true; after a login as "u2" it is false.
     */
    public boolean isValidBindInfo() {
        BindInfo bindInfoHasStored = retrieve();

        String uid = User.getUser().getUID();
        if (TextUtils.isEmpty(uid)
                || TextUtils.isEmpty(pushId)
                || !uid.equals(bindInfoHasStored.uid)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "BindInfo{" +
                "uid='" + uid + '\'' +
                ", pushId='" + pushId + '\'' +
                '}';
    }
}
