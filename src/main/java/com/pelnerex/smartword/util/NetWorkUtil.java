/*
 * Queries connectivity through ConnectivityManager and opens the Wi-Fi settings screen.
 * isNetworkAvailable, isWifiConnected and isMobileConnected each inspect the active network.
 * getAvailableState combines them with the stored mobile-data permission into one of four
 * NetworkAvailableState values. These helpers return false when the application context or the
 * manager is null, giving "not connected" instead of an exception. printNetworkStatus appends a
 * text summary to a buffer the caller supplies.
 */
package com.pelnerex.smartword.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.pelnerex.smartword.GSApplication;

/**
 * 网络判断
 */
public class NetWorkUtil {
    public static void settingNetWork(Activity act) {
        Intent intent;
        // API levels above 10 use the Wi-Fi settings action; older levels name the settings
        // component explicitly.
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName component = new ComponentName("com.android.settings", "android.settings.WIFI_SETTINGS");
            intent.setComponent(component);
        }
        act.startActivity(intent);
    }

    public static boolean isNetworkConnection(Activity act) {
        ConnectivityManager manager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Counts any active network as connected and does not call isAvailable, unlike
        // isNetworkAvailable.
        return info != null;
    }

    public static boolean isAllowUseData() {
        // Defaults to false, so mobile data is treated as not permitted until this preference is
        // written.
        return SharedPreferenceUtil.getBoolean("IS_ALLOW_USE_DATA", false);
    }


    public static void initWifiLayout(Activity activity, View noNetWorkLayout) {
        if (NetWorkUtil.isNetworkConnection(activity)) {
            noNetWorkLayout.setVisibility(View.GONE);
        } else {
            noNetWorkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * NOT_CONNECTED covers both the no-network case and an active network that is neither Wi-Fi
     * nor mobile.
     */
    public static enum NetworkAvailableState {
        WIFI_CONNECT, MOBILE_DATA_CONNECT__ALLOW, MOBILE_DATA_CONNECT__NOT_ALLOW, NOT_CONNECTED;
    }

    /**
     * 网络可用
     */
    public static boolean isNetworkAvailable() {
        Context context = GSApplication.getContext();
        if (context == null) return false;

        // 获得网络连接服务
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return false;
        }
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network.
        if (networkInfo != null) // 注意，这个判断一定要的哦，要不然会出错
        {
            return networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * WiFi网络已连接
     */
    public static boolean isWifiConnected() {
        Context context = GSApplication.getContext();
        if (context == null) return false;

        // 获得网络连接服务
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return false;
        }
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // 判断WiFi网络是否可用
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 移动数据网络已连接
     */
    public static boolean isMobileConnected() {
        Context context = GSApplication.getContext();
        if (context == null) return false;

        // 获得网络连接服务
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return false;
        }
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // 判断移动数据, 网络是否可用
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 判断网络状态
     *
     * @return 网络可用状态
     */
    public static NetworkAvailableState getAvailableState() {
        // Wi-Fi is checked before mobile. For example, an active Ethernet network passes
        // isNetworkAvailable, fails both type checks and yields NOT_CONNECTED.
        if (isNetworkAvailable()) {
            if (isWifiConnected()) {
                return NetworkAvailableState.WIFI_CONNECT;
            } else if (isMobileConnected()) {
                // When the permission preference is absent, a mobile connection yields
                // MOBILE_DATA_CONNECT__NOT_ALLOW.
                if (isAllowUseData()) { //如果移动数据网络可用, 且用户允许使用流量
                    return NetworkAvailableState.MOBILE_DATA_CONNECT__ALLOW;
                } else {
                    return NetworkAvailableState.MOBILE_DATA_CONNECT__NOT_ALLOW;
                }
            } else {
                return NetworkAvailableState.NOT_CONNECTED; //网络未连接
            }
        } else {
            return NetworkAvailableState.NOT_CONNECTED; //网络未连接
        }
    }

    /**
     * 打印网络类型
     */
    public static void printNetworkStatus(StringBuffer sb) {
        Context context = GSApplication.getContext();
        // A null context appends nothing, whereas a null manager or a null network appends a note.
        if (context == null) return;

        // 获得网络连接服务
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            sb.append("ConnectivityManager is null");
            return;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo == null) {
            sb.append("networkInfo is null");
            return;
        }
        // The four entries are appended back to back with no separators.
        sb.append("networkInfo getTypeName:" + networkInfo.getTypeName());
        sb.append("networkInfo getSubtypeName:" + networkInfo.getSubtypeName());
        sb.append("networkInfo getState:%s" + networkInfo.getState());
        sb.append("networkInfo getDetailedState:" + networkInfo.getDetailedState());
    }
}
