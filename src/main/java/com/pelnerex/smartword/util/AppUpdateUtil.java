/*
 * Checks for a newer app version and guides the user through installing it. checkUpdate runs
 * CheckForUpdateTask and, when the server's VID beats this package's (or a dev mock), stores the
 * version in the static pendingVersion; initUpdateInfo later reads that field and shows the offer
 * dialog. Accepting starts an ApkDownloader, which downloads with progress, falls back once to the
 * backup address, offers retry or cancel, and finally opens the installer or the browser. A forced
 * update ends the app after handing off or on cancel, so the old version cannot stay in use.
 */
package com.pelnerex.smartword.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.DS;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.base.module.devfeature.DevFeatureManager;
import com.pelnerex.smartword.deprecated.task.app.version.CheckForUpdateTask;
import com.pelnerex.smartword.deprecated.task.app.version.VersionResult;
import com.pelnerex.smartword.model.Version;
import com.pelnerex.smartword.util.file.AppPublicFilePathUtil;
import com.pelnerex.smartword.widget.dialog.UpdateDialog;
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog;

import java.io.File;

/**
 * 应用更新：向版本接口（app/v1.0.0/version）查询最新版本，比本包的 VID 新就记下来（checkUpdate）；
 * 界面在合适的时候调用 initUpdateInfo 弹出更新提示（强制更新只有“立即更新”），
 * 点更新后下载安装包（显示进度，失败可重试，主地址失败改用备用地址）并交给系统安装。
 * 闪屏、登录页静默检查；设置页、强制升级页带回调检查。都在主线程调用。
 */
public final class AppUpdateUtil {
    private static final String TAG = "AppUpdateUtil";

    /**
     * The VID of this package, as sent in the VID header (HeaderSetHelper) and reported to Bugly.
     */
    private static final int APP_VID = 87;

    /**
     * MIME type the system package installer registers for, set on the install intent.
     */
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Where a check was started from. A check from the settings screen tells the server so (from=1).
     */
    public enum UpdateFrom {
        UPDATE_FROM_SPLASH,
        UPDATE_FROM_LOGIN,
        UPDATE_FROM_SETTING,
        UPDATE_FROM_FORCE_UPDATE
    }

    /**
     * The outcome of checkUpdate; exactly one method is called, on the main thread.
     */
    public interface CheckFinishAndShouldUpdateListener {
        /**
         * A newer version is out; initUpdateInfo will offer it.
         */
        void update(Version version);

        /**
         * This is the newest version.
         */
        void notUpdate();

        /**
         * The check failed (no network, or the server did not answer with a version).
         */
        void networkError();
    }

    /**
     * The newer version from the last check that still waits for the user; null when there is none.
     */
    @Nullable
    private static Version pendingVersion;

    private AppUpdateUtil() {
    }

    /**
     * Asks the server for the newest version and remembers it when it is newer than this package.
     *
     * @param listener told the outcome; null for a silent check
     */
    public static void checkUpdate(@Nullable final CheckFinishAndShouldUpdateListener listener, UpdateFrom updateFrom) {
        LogUtil.d(TAG, "check update from " + updateFrom);
        new CheckForUpdateTask(GSApplication.getContext(), new TaskListener<VersionResult>() {
            @Override
            public void onTaskStart(TaskListener<VersionResult> task) {
                LogUtil.d(TAG, "checking update");
            }

            @Override
            public void onCancel() {
                LogUtil.d(TAG, "update check cancelled");
            }

            @Override
            public void onTaskComplete(TaskListener<VersionResult> task, @Nullable VersionResult result,
                                       @Nullable Exception exception) {
                if (result == null || !result.isSuccess()) {
                    // A failed result with no exception logs the result itself, so the server's
                    // reply still shows up in the log.
                    LogUtil.w(TAG, "update check failed: " + (exception == null ? result : exception.toString()));
                    if (listener != null) {
                        listener.networkError();
                    }
                    // A failed check leaves pendingVersion untouched, so a version found earlier
                    // can still be offered.
                    return;
                }
                Version version = result.convertToVersion();
                if (isNewer(version)) {
                    LogUtil.d(TAG, "new version " + version);
                    pendingVersion = version;
                    if (listener != null) {
                        listener.update(version);
                    }
                } else {
                    // Clearing here stops an offer left from an earlier check once the server says
                    // this build is current.
                    pendingVersion = null;
                    if (listener != null) {
                        listener.notUpdate();
                    }
                }
            }
        }, updateFrom).execute();
    }

    private static boolean isNewer(@Nullable Version version) {
        // The server VID arrives as a string; if it is missing or unparsable it becomes 0, which
        // is never newer. For example, "88" against 87 is newer, while "87" is not.
        return version != null && DS.toInt(version.getVid(), 0, true) > getAppVid();
    }

    /**
     * The VID this package reports, or the mock VID the dev features set.
     */
    private static int getAppVid() {
        if (DevFeatureManager.isAllowDevFeature()) {
            int mockVid = DevFeatureManager.getMockVid();
            // A mock VID of zero or less is ignored, so dev builds fall back to the real VID.
            if (mockVid > 0) {
                return mockVid;
            }
        }
        return APP_VID;
    }

    /**
     * Offers the newer version found by the last check, if any. The home page is held
     * (HomePageSemaphore) while the offer is up. An optional update the user puts off is not
     * offered again until the next check finds it; a forced one is offered on every screen.
     */
    public static void initUpdateInfo(final Activity activity) {
        // Read once into a local, so clearing the field below does not affect the dialog being
        // built.
        final Version version = pendingVersion;
        if (version == null || activity == null || activity.isFinishing()) {
            return;
        }
        // A forced version stays pending, so every later call offers it again until the app is
        // updated; an optional one is consumed by this single offer.
        if (!version.isForceUpdate()) {
            pendingVersion = null;
        }
        HomePageSemaphore.alloc();
        new SmartConfirmDialog(activity).createUpdateDialog(version, new SmartConfirmDialog.StartUpdateListener() {
            @Override
            public void startUpdate(Version v) {
                // Each click creates its own downloader, holding the version the dialog passed in
                // rather than the field.
                new ApkDownloader(activity, v).start();
            }
        });
    }

    /**
     * Downloads the package with the progress dialog, then hands it to the installer.
     */
    private static final class ApkDownloader {
        private final Activity activity;
        private final Version version;
        private final UpdateDialog dialog;

        ApkDownloader(Activity activity, Version version) {
            this.activity = activity;
            this.version = version;
            // Only created here; it appears when start shows it, before the first download begins.
            this.dialog = new UpdateDialog(activity);
        }

        void start() {
            dialog.show();
            // The first attempt uses the main address and allows a single switch to the backup.
            download(version.getUrl(), true);
        }

        private void download(final String url, final boolean mayUseBackup) {
            // A blank address is treated like a failed download, so it goes straight to the backup
            // or to the retry dialog.
            if (TextUtils.isEmpty(url)) {
                onFailed(mayUseBackup, null);
                return;
            }
            final String title = "正在下载新版本，请耐心等待";
            // Progress goes back to zero on every attempt, including the switch to the backup
            // address and each retry.
            dialog.update(title, 0f);
            // The file name depends only on the version, so each attempt writes over the file left
            // by the one before.
            final File apk = getApkFile();
            Ion.with(activity)
                    .load(url)
                    .noCache()
                    .progressHandler(new ProgressCallback() {
                        @Override
                        public void onProgress(long downloaded, long total) {
                            // When the server gives no length, total is not positive and the bar
                            // stays where it is rather than dividing by zero.
                            if (total > 0) {
                                dialog.update(title, (float) downloaded / total);
                            }
                        }
                    })
                    .write(apk)
                    .setCallback(new FutureCallback<File>() {
                        @Override
                        public void onCompleted(Exception e, File file) {
                            // A missing or empty file counts as a failure even when no exception
                            // is reported.
                            if (e == null && file != null && file.exists() && file.length() > 0) {
                                dialog.dismiss();
                                install(file, url);
                            } else {
                                LogUtil.e(TAG, "download " + url + " failed: " + e);
                                onFailed(mayUseBackup, e);
                            }
                        }
                    });
        }

        private void onFailed(boolean mayUseBackup, @Nullable Exception e) {
            // The backup is tried only while mayUseBackup is true, and its own attempt passes
            // false. So a failure on the main address switches to the backup, and a failure there
            // shows the retry dialog instead of looping.
            if (mayUseBackup && !TextUtils.isEmpty(version.getOssUrl())) {
                download(version.getOssUrl(), false);
                return;
            }
            dialog.showRetryState("下载失败，请检查网络后重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling an optional update only closes the dialog and leaves the app
                    // running.
                    dialog.dismiss();
                    // A forced update leaves no way to go on with this version.
                    if (version.isForceUpdate()) {
                        GSApplication.exitApp();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry starts again from the main address, with the backup allowed once more.
                    download(version.getUrl(), true);
                }
            });
        }

        private File getApkFile() {
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // getExternalFilesDir gives null when shared storage is unavailable, so the app's temp
            // directory is used instead.
            if (dir == null) {
                dir = new File(AppPublicFilePathUtil.getTempDirPath(activity));
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Falls back to the VID when the version name is missing.
            return new File(dir, "SmartWord_" + DS.toString(version.getVersion(), version.getVid(), true) + ".apk");
        }

        /**
         * Opens the system installer on the package. Where the package cannot be shared with the
         * installer (Android 7+ without a FileProvider for it), the download address is opened
         * instead, and the browser downloads and installs it.
         */
        private void install(File apk, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = getInstallUri(apk);
            if (uri == null) {
                openInBrowser(url);
            } else {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, APK_MIME_TYPE);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.e(TAG, "no installer: " + e);
                    openInBrowser(url);
                }
            }
            // A forced update exits as soon as the installer or browser has been asked to open,
            // whether or not it succeeded.
            if (version.isForceUpdate()) {
                GSApplication.exitApp();
            }
        }

        @Nullable
        private Uri getInstallUri(File apk) {
            // Before Android 7 a plain file Uri can be handed to another app; from 7 on, a file
            // Uri passed in an intent throws FileUriExposedException, so a content Uri is needed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return Uri.fromFile(apk);
            }
            Context context = activity.getApplicationContext();
            // Must match the authority of a FileProvider declared in the manifest; an undeclared
            // one resolves to null and leads to the browser fallback.
            String authority = context.getPackageName() + ".fileprovider";
            if (context.getPackageManager().resolveContentProvider(authority, 0) == null) {
                return null;
            }
            try {
                return FileProvider.getUriForFile(context, authority, apk);
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "file provider cannot share " + apk + ": " + e);
                return null;
            }
        }

        private void openInBrowser(String url) {
            // A blank address gives an empty Uri here; the catch handles the case where no
            // activity accepts it.
            Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(browser);
            } catch (ActivityNotFoundException e) {
                LogUtil.e(TAG, "no browser for " + url + ": " + e);
            }
        }
    }
}
