/*
 * Builds an ACTION_SEND or ACTION_SEND_MULTIPLE intent with any MIME type and the files as
 * EXTRA_STREAM. startShare then adds the read grant, relaxes the file URI check and opens the
 * system chooser in a new task. It shows a toast when no activity can take the chooser.
 */
package com.pelnerex.smartword.base.module.devfeature.upload.shareutil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import com.pelnerex.core.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 开发者功能：通过系统分享（邮件、QQ、微信等）把日志等文件发出去。
 */
public class ShareUtils {
    private static final String SHARE_TITLE = "分享文件";
    private static final String MIME_TYPE_ANY = "*/*";

    /**
     * 分享一个文件
     */
    public static void shareFile(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(MIME_TYPE_ANY);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startShare(context, intent);
    }

    /**
     * 一次分享多个文件
     */
    public static void shareFileList(Context context, List<File> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(Uri.fromFile(file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType(MIME_TYPE_ANY);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startShare(context, intent);
    }

    private static void startShare(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // This must run before startActivity, where the file URI check is made.
        allowFileUri();
        Intent chooser = Intent.createChooser(intent, SHARE_TITLE);
        // the caller may pass an application context
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastShort(context, "没有可以分享文件的应用");
        }
    }

    /**
     * 分享的是 file:// 地址（日志在外部存储上，应用没有 FileProvider），Android 7.0 起默认的
     * VmPolicy 会在把它交给别的应用时抛 FileUriExposedException，这里换成不做该检查的 VmPolicy。
     */
    private static void allowFileUri() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The new policy stays in force for the rest of the process, not only for this share.
            // Below API 24 nothing is changed.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
    }
}
