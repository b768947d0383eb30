/*
 * Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends), written for this project; it is
 * not the vendor's code. Only its platform name, used to pick the share target.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/** The Wechat share target. */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
