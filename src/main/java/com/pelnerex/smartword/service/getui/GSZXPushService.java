/*
 * An Android Service that forwards its create, start and destroy callbacks to the push SDK's
 * GTServiceManager, calling the platform's own callback first each time.
 */
package com.pelnerex.smartword.service.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.GTServiceManager;

/**
 * 个推推送服务：交给 PushManager.initialize 的推送服务类，在 AndroidManifest 中注册。
 * <p>
 * 服务启动时（包括被系统杀掉后重启时）把生命周期交给 GTServiceManager，由 SDK 拿到 cid 并交给 GSZXIntentService；
 * 由 SDK 决定启动方式，让推送在后台保持可用。不提供绑定。
 */
public class GSZXPushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        GTServiceManager.getInstance().onCreate(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The super call's result is discarded; the value the SDK returns is what tells the system
        // how to restart the service.
        return GTServiceManager.getInstance().onStartCommand(this, intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GTServiceManager.getInstance().onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
