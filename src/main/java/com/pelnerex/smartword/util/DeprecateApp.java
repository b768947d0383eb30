/*
 * Steers users of this build toward a replacement package whose id depends on whether the device
 * is a pad or a phone. At splash, interruptInSplash forwards launches recognised by KeZiInfo to
 * the replacement's launch intent. It then shows a toast and may disable SplashActivity, or it
 * opens ForceUpgradeActivity when the replacement is missing. When a network reply marks this
 * build as deprecated, deprecatedAppInNetInterupt stores a boolean preference and then either
 * exits the process or opens the upgrade screen. isShouldInterruptInSpash combines that stored
 * flag with the installation check.
 */
package com.pelnerex.smartword.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.activity.forceupgrade.ForceUpgradeActivity;
import com.pelnerex.smartword.activity.splash.SplashActivity;
import com.pelnerex.smartword.activity.splash.model.KeZiInfo;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

import java.util.List;

/**
 * 帮助弃用掉旧App
 */

public class DeprecateApp {

    /**
     * Used for package queries, toasts and starting activities, and held for the object's whole
     * lifetime.
     */
    private final Context context;

    private static final String PAD_GSZX_APP_ID = "com.pelnerex.smartword"; //新版App
    private static final String PHONE_GSZX_APP_ID = "com.pelnerex.smartword.phone"; //新版App

    public DeprecateApp(Context context) {
        this.context = context;
    }

    public void interruptInSplash(Intent intent) {
        Sniffer.get().d("", "进入闪屏废弃App的拦截逻辑");

        // When the replacement is present, forbidDeprecatedApp runs whether or not this launch was
        // forwarded, so a plain launch still gets the toast.
        if (isNewAppInstalled()) {
            if (KeZiInfo.isFromKezi(intent)) {
                Sniffer.get().d("", "闪屏页中转，进入新的App");
                gotoGSZXApp(intent);
            }

            forbidDeprecatedApp();
        } else {
            Sniffer.get().d("", "闪屏页拦截，强制升级App");
            ForceUpgradeActivity.startForceUpgradeActivity(context);
        }
    }

    private void forbidDeprecatedApp() {
        ToastUtil.toastShort(context, "应用程序无效");

        Sniffer.get().d("", "新App已经安装，禁用原来的App组件");
        if (isDeprecatedApp()) {
            // Disabling SplashActivity removes this package's entry activity. DONT_KILL_APP leaves
            // the current process running, so the forward started just before is not cut off.
            ComponentName componentName = new ComponentName(context.getApplicationContext(), SplashActivity.class);
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            packageManager.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    private void gotoGSZXApp(Intent intent) {
        // getLaunchIntentForPackage returns null when the package has no launchable activity; the
        // else branch only logs the id.
        Intent launcheIntent = this.context.getPackageManager().getLaunchIntentForPackage(getNewAppId());
        if (launcheIntent != null) {
            // Copies the incoming extras so the new app receives the same data. NEW_TASK is
            // required because the context may not be an Activity.
            launcheIntent.putExtras(intent);
            launcheIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launcheIntent);
        } else {
            Sniffer.get().e("", "launcheIntent为空:" + getNewAppId());
        }
    }

    public boolean isShouldInterruptInSpash() {
        boolean isDeprecateApp = isDeprecatedApp();
        boolean isNewAppInstalled = isNewAppInstalled();

        Sniffer.get().d("", "isDeprecateApp = " + isDeprecateApp + ", isNewAppInstalled = " + isNewAppInstalled);
        // Both conditions must hold; for example, a stored flag of true with no replacement
        // installed gives false.
        return isDeprecateApp && isNewAppInstalled;
    }

    /**
     * Scans every installed package and compares names exactly, logging each one, so the cost
     * grows with the number of installed packages. It returns false on an empty list.
     */
    public boolean isNewAppInstalled() {
        String gszxAppId = getNewAppId();

        PackageManager pm = this.context.getPackageManager();
        List<PackageInfo> packageList = pm.getInstalledPackages(0);
        for (PackageInfo info : packageList) {
            String packageName = info.packageName;
            Sniffer.get().debug("package:",packageName);
            if (packageName.equals(gszxAppId))
                return true;
        }

        return false;
    }

    @NonNull
    private String getNewAppId() {
        // Pad devices use the base package id and phones use the ".phone" id.
        return Utils.isPad() ? PAD_GSZX_APP_ID : PHONE_GSZX_APP_ID;
    }

    /**
     * 废弃的App在网络访问的时候：新App已安装则退出，否则进入强制升级界面
     */
    public void deprecatedAppInNetInterupt(Context context) {
        Sniffer.get().d("", "网络请求发现废弃App的接口，进行拦截");
        // The flag is written before branching, so later splash checks see it even if the process
        // exits below.
        setAppDeprecatedFlag();

        if (isNewAppInstalled()) {
            Sniffer.get().d("", "新App已经安装，退出就App");
            GSApplication.exitApp();
        } else {
            Sniffer.get().d("", "新App未安装，进入强制升级界面");
            ForceUpgradeActivity.startForceUpgradeActivity(context);
        }
    }

    private boolean isDeprecatedApp() {
        // The first operand reads the flag written by setAppDeprecatedFlag and is false when the
        // flag was never written.
        return SharedPreferenceUtil.getBoolean(getKey(), false) && PHONE_GSZX_APP_ID.contains("hqyxjy");
    }

    public void setAppDeprecatedFlag() {
        SharedPreferenceUtil.put(getKey(), true);

        // Reads the value back right after writing it, so the log shows what was actually stored.
        Sniffer.get().d("", "设置此App为废弃App:" + SharedPreferenceUtil.getBoolean(getKey(), false));
    }

    /**
     * A single fixed key shared by the writer and the reader of the flag.
     */
    private String getKey() {
        return "isDeprecatedApp";
    }

}
