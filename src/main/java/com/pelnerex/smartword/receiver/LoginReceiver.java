/*
 * Broadcast receiver that, for any intent it receives, whatever the action, tags later crash
 * reports with the current user by building a Bugly user id from the user's UID, mobile and
 * account name.
 */
package com.pelnerex.smartword.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.sdk.BuglyUtil;

public class LoginReceiver extends BroadcastReceiver {

    public static final String ACTION_LOGIN = "LOGIN";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        LogUtil.d("接收到登录成功的广播,将要更新CrashRepost的userId");
        setBuglyUserID();
    }


//=====================================================================================================================
//
//    Public methods
//
//=====================================================================================================================
    public static void setBuglyUserID()
    {
        User user = User.getUser();
        // Fields are joined with commas, so UID 7, mobile 123 and account name a give "7,123,a".
        BuglyUtil.setUserId(user.getUID() + "," + user.getMobile() + "," + user.getAccountName());
    }
}
