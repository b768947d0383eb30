/*
 * Stand-in for the Getui push SDK's GTIntentService (com.igexin.sdk), written for this project; it
 * is not the vendor's code. An IntentService whose onHandleIntent turns the extras of the start
 * Intent into calls of the push callbacks a subclass overrides (client id, online state, service
 * pid, pass-through payload, command result).
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Receives push events. Start it with an Intent carrying any of the EXTRA_* values below; each one
 * present is dispatched, in the order pid, client id, online state, command result, payload.
 * {@link PushManager} builds these Intents.
 */
public abstract class GTIntentService extends IntentService {
    /** int: the push service's process id, dispatched to onReceiveServicePid. */
    public static final String EXTRA_SERVICE_PID = "com.igexin.sdk.extra.SERVICE_PID";
    /** String: the client id, dispatched to onReceiveClientId. */
    public static final String EXTRA_CLIENT_ID = "com.igexin.sdk.extra.CLIENT_ID";
    /** boolean: online state, dispatched to onReceiveOnlineState. */
    public static final String EXTRA_ONLINE = "com.igexin.sdk.extra.ONLINE";
    /** int: a command's action, dispatched to onReceiveCommandResult. */
    public static final String EXTRA_COMMAND_ACTION = "com.igexin.sdk.extra.COMMAND_ACTION";
    /** byte[]: a pass-through payload, dispatched to onReceiveMessageData. */
    public static final String EXTRA_PAYLOAD = "com.igexin.sdk.extra.PAYLOAD";

    public GTIntentService() {
        super("GTIntentService");
    }

    /** Public so tests can deliver an Intent on their own thread. */
    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = this;
        if (intent.hasExtra(EXTRA_SERVICE_PID)) {
            onReceiveServicePid(context, intent.getIntExtra(EXTRA_SERVICE_PID, 0));
        }
        if (intent.hasExtra(EXTRA_CLIENT_ID)) {
            onReceiveClientId(context, intent.getStringExtra(EXTRA_CLIENT_ID));
        }
        if (intent.hasExtra(EXTRA_ONLINE)) {
            onReceiveOnlineState(context, intent.getBooleanExtra(EXTRA_ONLINE, false));
        }
        if (intent.hasExtra(EXTRA_COMMAND_ACTION)) {
            onReceiveCommandResult(context, new GTCmdMessage(intent.getIntExtra(EXTRA_COMMAND_ACTION, 0)));
        }
        if (intent.hasExtra(EXTRA_PAYLOAD)) {
            byte[] payload = intent.getByteArrayExtra(EXTRA_PAYLOAD);
            onReceiveMessageData(context, new GTTransmitMessage(payload == null ? new byte[0] : payload));
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    /**
     * Never called by this stub's onHandleIntent; in the Getui SDK it runs when a notification
     * message arrives, as onNotificationMessageClicked does when one is clicked.
     */
    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
