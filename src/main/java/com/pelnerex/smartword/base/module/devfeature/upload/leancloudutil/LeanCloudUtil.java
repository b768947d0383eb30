/*
 * Merges a list of files into one temporary text file and uploads it to the cloud backend through
 * AVFile, reporting each outcome with a toast. A static flag rejects a new request while an
 * earlier upload is still pending. The flag is set on the calling thread. A new worker thread then
 * builds the name, merges the files and starts saveInBackground. Either the save callback or the
 * missing-file branch hands a message to uploadFinish, which shows it and clears the flag. The
 * loading-view helpers act only when the context implements IViewHelperHolder.
 */
package com.pelnerex.smartword.base.module.devfeature.upload.leancloudutil;

import android.content.Context;
import android.support.annotation.Nullable;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.SaveCallback;
import com.pelnerex.core.helper.activityhelper.IViewHelperHolder;
import com.pelnerex.core.util.DS;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.FileUtil;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.util.file.AppPublicFilePathUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class LeanCloudUtil {
    /**
     * Set before the worker thread starts and reset in uploadFinish. It is volatile so that a
     * reset made from the worker or callback thread is visible to later calls.
     */
    private static volatile boolean isUploading;

    /**
     * 合并文件后上传到云端
     */
    public static void uploadFiles(final Context context,
            final String userName, @Nullable final String remark, final List<File> files) {
        // With no files there is nothing to merge, so it toasts and returns before the flag is
        // touched.
        if (DS.isEmpty(files)) {
            ToastUtil.toastShort(context, "无文件需要发送，发送失败");
            return;
        }
        if (isUploading) {
            ToastUtil.toastShort(context, "有文件正在上传，请稍后再试");
            return;
        }

        isUploading = true;
        ToastUtil.toastShort(context, "发送中，请稍候");
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder filesNameBuilder = new StringBuilder();
                // The count comes first, then each name after a bar. For example, a.log and b.log
                // give "（2|a.log|b.log）".
                filesNameBuilder.append("（").append(files.size());
                for (File file : files) {
                    filesNameBuilder.append("|").append(file.getName());
                }
                //数字+括号表示合成的文件是几个文件传过来的，下面每个数字的信息
                String filesInfo = filesNameBuilder.append("）").toString();
                // The temp file is named after the server clock time. mkdirs makes sure the temp
                // directory exists before mergeFiles writes into it.
                String uploadFileName = AppPublicFilePathUtil.getTempDirPath(context) + File.separator + ServerClock.getTime() + ".txt";
                File uploadFile = new File(uploadFileName);
                uploadFile.getParentFile().mkdirs();
                FileUtil.mergeFiles(files.toArray(new File[files.size()]), uploadFile, false);

                // The remote name joins remark, user name and file info with underscores, e.g.
                // "note_user_（2|a.log|b.log）".
                String uploadName = DS.toString(remark) + "_" + userName + "_" + filesInfo;
                try {
                    // saveInBackground returns at once. The result arrives later in done, where a
                    // non-null exception means failure and its code and message go into the toast.
                    AVFile.withFile(uploadName, uploadFile).saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            String msg;
                            if (e != null) {
                                msg = "发送失败:" + e.getCode() + ":" + DS.toString(e.getMessage());
                            } else {
                                msg = "发送成功";
                            }
                            uploadFinish(msg);
                        }
                    });
                } catch (FileNotFoundException e) {
                    // A FileNotFoundException from withFile also ends the upload, so the flag is
                    // cleared here too.
                    uploadFinish("找不到文件，发送失败");
                }
            }

            // This is the one exit both outcomes share. The toast is shown and the flag is cleared
            // so another upload can start.
            private void uploadFinish(String msg) {
                ToastUtil.toastShort(context, msg);
                isUploading = false;
            }
        }).start();
    }

    private static void tryShowLoadingView(Context context) {
        if (context instanceof IViewHelperHolder) {
            ((IViewHelperHolder) context).getViewHelper().showLoadingView(true);
        }
    }

    private static void tryHideLoadingView(Context context) {
        if (context instanceof IViewHelperHolder) {
            ((IViewHelperHolder) context).getViewHelper().hideLoadingView();
        }
    }
}
