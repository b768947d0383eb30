/*
 * Process-wide holder that reads and writes activation data in shared preferences, where the
 * stored client id also decides whether the app counts as activated. Getters read through
 * SharedPreferenceUtil on every call rather than keeping copies in fields.
 */
package com.pelnerex.smartword.model;

import android.text.TextUtils;

import com.pelnerex.smartword.util.SharedPreferenceUtil;

public final class AppActiveInfo {

    private static AppActiveInfo instance = new AppActiveInfo();

    private boolean appActivated;


    private AppActiveInfo(){}

    public static AppActiveInfo getInstance() {
        synchronized(AppActiveInfo.class) {
            if(instance == null) {
                instance = new AppActiveInfo();
            }
        }
        return instance;
    }


    public String getSecretId() {
        return (String) SharedPreferenceUtil.getObject("SECRET_ID", String.class);
    }

    public void setSecretId(String secretId) {
        SharedPreferenceUtil.put("SECRET_ID",secretId);
    }

    public String getClientId() {
        return (String)SharedPreferenceUtil.getObject("CID",String.class);
    }

    /**
     * A null or empty stored id is replaced by a fixed default string, so callers always get a
     * non-empty value.
     */
    public String getClientIdWithDefault(){
        String clientId = getClientId();
        if(TextUtils.isEmpty(clientId)){
            clientId = "YOUR_DEFAULT_CLIENT_ID";
        }
        return clientId;
    }

    public void setClientId(String clientId) {
        SharedPreferenceUtil.put("CID",clientId);
    }

    public boolean isAppActivated() {
        // when only clientID have been correctly stored, we deem this app is activated
        return !TextUtils.isEmpty(getClientId());
    }
}
