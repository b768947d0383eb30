/*
 * Receives callbacks from the Getui push SDK by extending GTIntentService, and only three of them
 * do anything. A pass-through message payload is decoded to a String and, when non-empty, handed
 * to a new CommandDispatcher built with the callback's context. A newly issued client id is
 * logged, stored and then bound through one new PushBindHelper. Command results are only logged,
 * and the remaining callbacks are empty.
 */
package com.pelnerex.smartword.service.getui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelnerex.smartword.util.log.CommandDispatcher;
import com.pelnerex.smartword.util.log.bind.PushBindHelper;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GSZXIntentService extends GTIntentService {

    /**
     * 个推 service 进程号回调
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    /**
     * 处理透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The payload bytes are decoded with the platform default charset, both here and in
        // getMsg.
        Log.d("GTIntentService", "接收到透传消息，onReceiveMessageData.msg -> " + new String(msg.getPayload()));
        String orderMsg = getMsg(msg);
        // Empty payloads are dropped, so the dispatcher only ever receives non-empty text; each
        // message gets a fresh dispatcher.
        if (!TextUtils.isEmpty(orderMsg)) {
            new CommandDispatcher(context).dispatchCommand(orderMsg);
        }
    }

    /** 获取透传消息内容 */
    private String getMsg(GTTransmitMessage msg) {
        // A null message maps to an empty string, which onReceiveMessageData treats as nothing to
        // dispatch.
        if (msg == null) {
            return "";
        }
        return new String(msg.getPayload());
    }

    /**
     * 获取到 cid 后保存并绑定
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);    // clientId = cid
        PushBindHelper pushBindHelper = new PushBindHelper();
        // Saving comes before binding on the same helper instance; bindPushId takes no argument,
        // so the id can reach it only through this helper or whatever savePushId stored.
        pushBindHelper.savePushId(clientid);
        pushBindHelper.bindPushId();
    }

    /**
     * 处理 cid 上下线回调
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    /**
     * 该函数目前无业务逻辑，仅打印日志
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        // Only the action of the command result is logged; the result itself is not acted on.
        Log.d("GTIntentService", "cmdMessage.msg -> " + cmdMessage.getAction());
    }

    /**
     * 通知消息到达
     **/
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    /**
     * 通知消息被点击
     **/
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

}
