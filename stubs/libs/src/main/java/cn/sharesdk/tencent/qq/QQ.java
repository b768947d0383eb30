/*
 * Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq), written for this project; it is
 * not the vendor's code. Only its platform name, used to pick the share target.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/** The QQ share target. */
public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
