/*
 * Fills the header map of each outgoing request with app, device, user and timing fields plus a
 * signature token. setHeader reads the client id, secret id and user ids from the shared
 * AppActiveInfo and UserSingleton, and reads the time from ServerClock. The same timestamp goes
 * into both the TIME header and the token, so the two always agree. A single eagerly created
 * instance is shared through getInstance.
 */
package com.pelnerex.smartword.net;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.pelnerex.core.manager.DeviceManager;
import com.pelnerex.core.util.Encryption;
import com.pelnerex.core.util.PackageChannelUtils;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.base.module.devfeature.DevFeatureManager;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.model.AppActiveInfo;
import com.pelnerex.smartword.model.UserSingleton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * 设置HttpRequestHeader的帮助类
 * 通过单例模式来实例化
 * 通过 setHeader（）方法来给Map 设置header值
 */

public final class HeaderSetHelper {
    private HeaderSetHelper(){};

    private static HeaderSetHelper mINSTANCE = new HeaderSetHelper();

    public static HeaderSetHelper getInstance(){
        return mINSTANCE;
    }

    public void setHeader(Map<String,String> map, String url){
        // Read once, so the CID header and the token use the same value.
        final String CID =  AppActiveInfo.getInstance().getClientIdWithDefault();

        map.put("PID", "3");
        map.put("VID", "" + getVersionCode());
        map.put("PLATFORM","android");
        map.put("PKGSOURCE",PackageChannelUtils.getPackageChannel(GSApplication.getContext()));
        map.put("SOURCE",PackageChannelUtils.getFirstPackageChannel(GSApplication.getContext()));
        map.put("DEVICEID",new DeviceManager(GSApplication.getContext()).getDeviceId());
        map.put("ENDUSER","phone");
        map.put("CID",CID);
        map.put("UID", UserSingleton.getInstance().getUserId());
        map.put("SID", UserSingleton.getInstance().getSessionId());
        map.put("UA", getUserAgent());
        map.put("NETWORK", DeviceManager.getNetStatus());
        // Integer division drops the last three digits; for example, 1234567 becomes 1234.
        final long currentTimestamp = ServerClock.getTime()/1000;
        map.put("TIME",String.valueOf(currentTimestamp));
        String secretId = AppActiveInfo.getInstance().getSecretId();
        // A null or empty secret id, such as the one cleanUselessActiveInfo leaves behind, falls
        // back to a default so the token can still be built.
        if (TextUtils.isEmpty(secretId)) {
            secretId = "YOUR_DEFAULT_SECRET_ID";
        }
        map.put("TOKEN",generateToken(secretId, "android", CID, currentTimestamp, url));
        Log.d("temp1", "URL " + url);
        logHeader(map);
    }

    //开发模式下可使用模拟的VID
    private int getVersionCode(){
        if(DevFeatureManager.isAllowDevFeature()){
            int versionCode = DevFeatureManager.getMockVid();
            // A zero or negative mock value is treated as unset and falls through to 87.
            if(versionCode>0){
                return versionCode;
            }
        }
        return 87;
    }


    private void logHeader(Map<String,String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
        }
    }


    /**
     * Joins model, SDK, release, display, mod version and resolution with semicolons. There is no
     * separator after the resolution.
     */
    private String getUserAgent(){
        StringBuilder builder = new StringBuilder();
        builder.append(Build.MODEL+";");
        builder.append(Build.VERSION.SDK+";");
        builder.append(Build.VERSION.RELEASE+";");
        builder.append(Build.DISPLAY+";");
        builder.append(getModVersion()+";");
        builder.append(new DeviceManager(GSApplication.getContext()).getResolution());
        return builder.toString();
    }

    private static String getModVersion(){
        String modVersion = getSystemProperty("ro.modversion");
        // Both null from a failed read and an empty line become Unknown.
        if (modVersion == null || modVersion.length() == 0) {
            modVersion = "Unknown";
        }
        return modVersion;
    }

    private static String getSystemProperty(String systemPropertyName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs the getprop command and keeps only the first line of its output. readLine gives
            // null if the command prints nothing.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + systemPropertyName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e(TAG, "Unable to read sysprop " + systemPropertyName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e(TAG, "Exception while closing InputStream", e);
                }
            }
        }
        return line;
    }


    /**
     * Hashes in two rounds. The first is SHA1 of the lowercased text
     * platform-secretID-URL-timestamp, the second is MD5 of the lowercased text sha1-clientID. For
     * platform android, secret s, URL /A and time 100, the first input is android-s-/a-100, so the
     * case of the URL does not change the token.
     */
    private static String generateToken(String secretID, String platform, String clientID, long currentTimestamp,String
            URL){
        StringBuilder builder = new StringBuilder();
        builder.append(platform);
        builder.append("-");
        builder.append(secretID);
        builder.append("-");
        builder.append(URL);
        builder.append("-");
        builder.append(currentTimestamp);
        String sha1 = Encryption.encode(builder.toString().toLowerCase(),"SHA1");
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append(sha1);
        stringBuilder2.append("-");
        stringBuilder2.append(clientID);
        String md5 = Encryption.encode(stringBuilder2.toString().toLowerCase(),"MD5");
        return md5;
    }

    private static final String TAG = "http_work";
}
