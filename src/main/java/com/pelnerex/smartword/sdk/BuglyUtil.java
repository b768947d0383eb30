/*
 * Static helpers around Bugly's CrashReport: one sets up crash reporting with a fixed channel,
 * version and package name plus environment and git-commit user data, one posts a caught Throwable
 * under a scene tag, and one forwards the user id.
 */
package com.pelnerex.smartword.sdk;

import android.content.Context;

import com.pelnerex.smartword.R;
import com.tencent.bugly.crashreport.CrashReport;

public final class BuglyUtil {

    private BuglyUtil() {
    }

    /**
     * 初始化Bugly
     */
    public static void initBugly(Context context) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel("phoneOnlineGszx");
        strategy.setAppVersion("87");
        strategy.setAppPackageName("com.pelnerex.smartword.phone");
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
        // Starts with an empty user id; LoginReceiver later replaces it through setUserId.
        CrashReport.setUserId("");
        CrashReport.setIsDevelopmentDevice(context, false);
        CrashReport.putUserData(context, "environment", "host: h5_host:");
        CrashReport.putUserData(context, "git", context.getString(R.string.git_last_commit));
    }

    /**
     * 推送自定义异常
     */
    public static void pushCustomException(Context context, int tag, String message) {
        // A null context skips both the scene tag and the report.
        if (context != null) {
            CrashReport.setUserSceneTag(context, tag);
            CrashReport.postCatchedException(new Throwable(message));
        }
    }

    public static void setUserId(String string){
        CrashReport.setUserId(string);
    }
}
