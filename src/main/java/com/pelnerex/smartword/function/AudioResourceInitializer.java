/*
 * Starts the audio resource setup through AudioResourceManager and reflects its callbacks in an
 * UpdateDialog. Progress updates the dialog text and bar, success dismisses it, and failure turns
 * it into a retry state whose retry button calls init again. Every dialog call first goes through
 * initDialog, which gates on the context being a live Activity. reInit clears a success record in
 * BlockResourceManager before starting the same flow.
 */
package com.pelnerex.smartword.function;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelnerex.smartword.service.audioresourcemanager.AudioResourceManager;
import com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource.BlockResourceManager;
import com.pelnerex.smartword.service.audioresourcemanager.operator.initializer.ResourceInitializer;
import com.pelnerex.smartword.widget.dialog.UpdateDialog;
import com.saltedfishcaptain.flog.FLog;

public class AudioResourceInitializer {
    /**
     * Set once the dialog has been shown and never reset, so show() runs at most once per
     * instance, even across retries.
     */
    private boolean isDialogShowed = false;
    private UpdateDialog dialog;
    private Context context;

    public AudioResourceInitializer(Context context) {
        dialog = new UpdateDialog(context);
        this.context = context;
    }

    public void init() {
        AudioResourceManager.getInstance().init(context, new ResourceInitializer.RICallback() {
            @Override
            public void onSuccess() {
                FLog.tag("AudioResourceManager").singleLine().showTime().print("onSuccess");
                // The dialog is touched only when initDialog passes, so with a non-Activity
                // context the callbacks just log.
                if (initDialog()) dialog.dismiss();
            }

            @Override
            public void onFailed(ResourceInitializer.RIError error) {
                FLog.tag("AudioResourceManager").singleLine().showTime().print("onFailed:" + error.msg);
                if (initDialog()) {
                    // Error code 2 gets the message asking the user to adjust the system time;
                    // every other code gets the generic retry-later message.
                    String msg = error.code == 2 ? "下载失败，请调整系统时间后重试" : "下载失败，请稍后重试";
                    dialog.showRetryState(msg, new View.OnClickListener() {//取消
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {//重试
                        @Override
                        public void onClick(View v) {
                            // Retry restarts the whole init with a new callback, but reuses this
                            // instance's dialog and its shown flag.
                            init();
                        }
                    });
                }
            }

            @Override
            public void onProgress(final float progress) {
                FLog.tag("AudioResourceManager").singleLine().showTime().print("onProgress:%f", progress);
                if (initDialog()) {
                    dialog.update("正在下载资源包，请耐心等待", progress);
                }
            }

            // Returns false when the context is not an Activity or the Activity is finishing, so
            // no dialog call is made on a window that is going away.
            private boolean initDialog() {
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    if (isDialogShowed == false) {
                        dialog.show();
                        isDialogShowed = true;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The success tag is cleared first, then the same init flow runs.
     */
    public void reInit() {
        BlockResourceManager.getInstance().clearRecordRessourceInitSuccessTag();
        init();
    }
}
