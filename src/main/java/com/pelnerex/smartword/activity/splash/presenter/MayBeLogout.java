/*
 * At startup in school-area package builds, logs the user out when the launch uid seems to have
 * changed. It compares the latest and previous values that KeZiInfo.save stored earlier in
 * SplashActivity.onCreate.
 */
package com.pelnerex.smartword.activity.splash.presenter;

import android.text.TextUtils;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.splash.SplashTAG;
import com.pelnerex.smartword.activity.splash.model.KeZiInfo;
import com.pelnerex.smartword.model.UserSingleton;
import com.pelnerex.smartword.purejava.util.Utils;

/**
 * 用途: 可能Logout
 */

public class MayBeLogout {

    public void maybeUserLogout() {
        if (!Utils.isSchoolAreaPackageSource()) {
            return;
        }

        if (!isAccoutChanged()) {
            LogUtil.d(SplashTAG.TAG, this.getClass().getSimpleName() + ", 壳子用户没有发生改变,不用自动退登SmartWord的账号");
            return;
        }

        LogUtil.d(SplashTAG.TAG, this.getClass().getSimpleName() + ", 壳子用户很可能发生了变化，自动退登");
        UserSingleton.getInstance().loginOut();
    }

    private boolean isAccoutChanged() {
        //1.当前用户是否不是壳子启动的。
        //2.壳子用户不是同一个.
        KeZiInfo latestKeziInfo = KeZiInfo.getLatestKezi();
        KeZiInfo oldKeziInfo = KeZiInfo.getOldKezi();

        // An empty latest uid, meaning this launch carried no UID extra, always counts as a change
        // and so always leads to a logout.
        if (TextUtils.isEmpty(latestKeziInfo.getKeZiUId())) {
            return true;
        }

        // For example, old "a" and latest "b" count as a change, while "a" and "a" keep the
        // session.
        return !latestKeziInfo.getKeZiUId().equals(oldKeziInfo.getKeZiUId());
    }

}
