package com.pelnerex.smartword.net;

import android.text.TextUtils;

import com.pelnerex.smartword.base.module.devfeature.DevFeatureManager;

/***
 * host 帮助类，开发模式下可使用模拟的 host
 */
public final class HostHelp {
    /**
     * A non-empty mock host from the dev features wins. Otherwise the fixed API host is returned.
     */
    public static String getHost(){
        String host = DevFeatureManager.getMockHost();
        if(!TextUtils.isEmpty(host)){
            return host;
        }
        return "https://api-host.example";
    }

    /**
     * Same rule as getHost, for the H5 pages.
     */
    public static String getH5Host(){
        String host = DevFeatureManager.getMockH5Host();
        if(!TextUtils.isEmpty(host)){
            return host;
        }
        return "https://h5-host.example";
    }
}
