/*
 * Exits the whole application through GSApplication on any broadcast it receives, whatever the
 * intent contains.
 */
package com.pelnerex.smartword.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnerex.smartword.GSApplication;

/**
 * 启动页热启动信号接受者
 */
public class LauncherSwitchBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GSApplication.exitApp();
    }
}
