package com.pelnerex.smartword.net;

import android.text.TextUtils;

import com.pelnerex.smartword.base.module.devfeature.DevFeatureManager;

/***
 * host 帮助类，开发模式下可使用模拟的 host
 */
public final class HostHelp {
    /**
     * A non-empty mock host from the dev features wins. Otherwise the API host: the system property
     * smartword.api.host, the given host by default.
     */
    public static String getHost(){
        String host = DevFeatureManager.getMockHost();
        if(!TextUtils.isEmpty(host)){
            return host;
        }
        return System.getProperty("smartword.api.host", "https://api-host.example");
    }

    /**
     * Same rule as getHost, for the H5 pages (system property smartword.h5.host).
     */
    public static String getH5Host(){
        String host = DevFeatureManager.getMockH5Host();
        if(!TextUtils.isEmpty(host)){
            return host;
        }
        return System.getProperty("smartword.h5.host", "https://h5-host.example");
    }
}
