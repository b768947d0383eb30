/*
 * Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone), written for this project; it is
 * not the vendor's code. Only its platform name, used to pick the share target.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/** The QZone share target. */
public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
