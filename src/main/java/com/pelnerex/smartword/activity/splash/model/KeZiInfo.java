/*
 * Records the uid, if any, that the app was launched with through the UID intent extra, and keeps
 * the current and the previous launch's values in shared preferences. save copies the stored
 * latest value into the old slot and then stores the new one. The getters return an instance with
 * an empty uid when nothing is stored, so callers never receive null.
 */
package com.pelnerex.smartword.activity.splash.model;

import android.content.Intent;
import android.text.TextUtils;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.splash.SplashTAG;
import com.pelnerex.smartword.util.SharedPreferenceUtil;

public class KeZiInfo {
    private String UID = "";
    private static String UID_KEY = "UID";
    public KeZiInfo(String uid) {
        this.UID = uid;
    }

    public String getKeZiUId() {
        return UID;
    }

    public static boolean isFromKezi(Intent intent) {
        String kezi = intent.getStringExtra(UID_KEY);
        return !TextUtils.isEmpty(kezi);
    }

    public static void save(Intent intent) {
        // A null intent leaves both stored slots unchanged.
        if (intent == null) return;

        // The order matters: copying first keeps the previous launch's uid, and the other way
        // round both slots would end up holding the new uid.
        saveOldKeziInfo(); //1.保存老的Kezi信息
        saveLatestKeziInfo(intent); //2.保存最新的KeziInfo信息
    }

    public static KeZiInfo getLatestKezi() {
        KeZiInfo keZiInfo = SharedPreferenceUtil.get("KEY_KEZI_LATEST_INFO", KeZiInfo.class);
        return keZiInfo == null ? new KeZiInfo("") : keZiInfo;
    }

    public static KeZiInfo getOldKezi() {
        KeZiInfo keZiInfo = SharedPreferenceUtil.get("KEY_KEZI_OLD_INFO", KeZiInfo.class);
        return keZiInfo == null ? new KeZiInfo("") : keZiInfo;
    }

    private static void saveOldKeziInfo() {
        SharedPreferenceUtil.put("KEY_KEZI_OLD_INFO", getLatestKezi());
    }

    private static void saveLatestKeziInfo(Intent intent) {
        String uid = intent.getStringExtra(UID_KEY);
        LogUtil.v(SplashTAG.TAG, "kezi UID = " + uid);
        // A missing extra is stored as an empty uid, which isValid reports as not valid.
        uid = TextUtils.isEmpty(uid) ? "" : uid;
        SharedPreferenceUtil.put("KEY_KEZI_LATEST_INFO", new KeZiInfo(uid));
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(UID);
    }
}
