/*
 * Stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk.wechat.utils), written for this
 * project; it is not the vendor's code. A screen-less activity that turns the Intent it is started
 * with into a WeChat request callback, then finishes: an "extInfo" extra becomes
 * onShowMessageFromWXReq with a WXAppExtendObject; a true "getMessage" extra becomes
 * onGetMessageFromWXReq.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Receives requests from WeChat; subclasses decide what to do with them. */
public class WechatHandlerActivity extends Activity {
    /** String extra: app-defined info WeChat asks this app to show. */
    public static final String EXTRA_EXT_INFO = "extInfo";
    /** boolean extra: WeChat asks this app for a message. */
    public static final String EXTRA_GET_MESSAGE = "getMessage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleRequest(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleRequest(intent);
        finish();
    }

    /** WeChat asks for a message from this app. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat hands this app a message to show. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }

    private void handleRequest(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra(EXTRA_EXT_INFO)) {
            onShowMessageFromWXReq(new WXMediaMessage(
                    new WXAppExtendObject(intent.getStringExtra(EXTRA_EXT_INFO))));
        }
        if (intent.getBooleanExtra(EXTRA_GET_MESSAGE, false)) {
            onGetMessageFromWXReq(new WXMediaMessage());
        }
    }
}
