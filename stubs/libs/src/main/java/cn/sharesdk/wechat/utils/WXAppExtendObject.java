/*
 * Stand-in for ShareSDK's WXAppExtendObject (cn.sharesdk.wechat.utils), written for this project;
 * it is not the vendor's code. App-defined content of a WeChat message: an extInfo string.
 */
package cn.sharesdk.wechat.utils;

/** App-defined message content. */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;

    public WXAppExtendObject() {
    }

    public WXAppExtendObject(String extInfo) {
        this.extInfo = extInfo;
    }
}
