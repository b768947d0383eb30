package com.pelnerex.smartword.service.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.PushManager;

/**
 * 个推推送服务：交给 PushManager.initialize 的推送服务类，在 AndroidManifest 中注册。
 * <p>
 * 服务启动时（包括被系统杀掉后重启时）初始化个推推送，拿到 cid 并交给 GSZXIntentService；
 * 以 START_STICKY 运行，让推送在后台保持可用。不提供绑定。
 */
public class GSZXPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        PushManager.getInstance().initialize(getApplicationContext(), GSZXPushService.class);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
