/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), written for this project; it is
 * not the vendor's code. There is no social network here: show() checks that the platform is one
 * of the known ones and the image file exists, then reports onComplete (or onError saying why) to
 * the callback on the main thread.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** Shares one image to one platform. */
public class OnekeyShare {
    /** Keys of the result map given to onComplete. */
    public static final String RESULT_PLATFORM = "platform";
    public static final String RESULT_IMAGE_PATH = "imagePath";

    private String platformName;
    private String imagePath;
    private PlatformActionListener callback;

    public void setPlatform(String platformName) {
        this.platformName = platformName;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** Hands the image on to the platform; the outcome reaches the callback on the main thread. */
    public void show(Context context) {
        final PlatformActionListener listener = callback;
        final Platform platform = platformFor(platformName);
        final Throwable error;
        if (platformName == null) {
            error = new IllegalStateException("no platform chosen");
        } else if (platform == null) {
            error = new IllegalArgumentException("unknown platform: " + platformName);
        } else if (imagePath == null || !new File(imagePath).isFile()) {
            error = new FileNotFoundException("image not found: " + imagePath);
        } else {
            error = null;
        }
        final HashMap<String, Object> result = new HashMap<>();
        result.put(RESULT_PLATFORM, platformName);
        result.put(RESULT_IMAGE_PATH, imagePath);
        // An unknown name is still reported as a Platform of that name.
        final Platform reported = platform != null ? platform
                : (platformName == null ? null : new Platform(platformName));

        if (listener == null) {
            return;
        }
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onComplete(reported, Platform.ACTION_SHARE, result);
                } else {
                    listener.onError(reported, Platform.ACTION_SHARE, error);
                }
            }
        });
    }

    private static Platform platformFor(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case QQ.NAME:
                return new QQ();
            case QZone.NAME:
                return new QZone();
            case Wechat.NAME:
                return new Wechat();
            case WechatMoments.NAME:
                return new WechatMoments();
            default:
                return null;
        }
    }
}
