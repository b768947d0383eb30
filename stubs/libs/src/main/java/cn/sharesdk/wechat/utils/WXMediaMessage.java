/*
 * Stand-in for ShareSDK's WXMediaMessage (cn.sharesdk.wechat.utils), written for this project; it
 * is not the vendor's code. A WeChat message holding one media object.
 */
package cn.sharesdk.wechat.utils;

/** A message from WeChat; what it carries is its mediaObject. */
public class WXMediaMessage {
    /** Kinds of content a message can carry. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
