/*
 * Singleton logging front: debug prints tag and message joined by a colon to standard output only
 * while Utils.isOnLine() is false, and v, d, i, w and e each pass straight through to the matching
 * LogUtil level.
 */
package com.pelnerex.smartword.purejava.util.log;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.purejava.util.Utils;

public class Sniffer {
    private static final Sniffer INS = new Sniffer();
    private final String connector = ":";


    public static Sniffer get() {
        return INS;
    }

    public void debug(String tag, String msg) {
        if (!Utils.isOnLine()) System.out.println(tag + connector + msg);
    }

    public void v(String tag, String msg) {
        LogUtil.v(tag, msg);
    }

    public void d(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public void i(String tag, String msg) {
        LogUtil.i(tag, msg);
    }

    public void w(String tag, String msg) {
        LogUtil.w(tag, msg);
    }

    public void e(String tag, String msg) {
        LogUtil.e(tag, msg);
    }
}
