/*
 * Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk.framework), written for this
 * project; it is not the vendor's code. Outcome callbacks of a platform action such as a share.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/** Told how a platform action ended; called on the main thread. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
