/*
 * Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments), written for this project; it is
 * not the vendor's code. Only its platform name, used to pick the share target.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/** The WechatMoments share target. */
public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
