/*
 * Uploads one log file per start request on the IntentService worker thread. The handler puts an
 * UploadLogIntentServiceParam in the intent as a Parcelable extra. onHandleIntent reads it back
 * and calls FileUploader with the target URL, path, name and form fields. The service itself is
 * the result callback, and each result is only printed.
 */
package com.pelnerex.smartword.util.log.commandhandler;

import android.app.IntentService;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.pelnerex.smartword.util.fileuploader.FileUploader;

import java.util.HashMap;
import java.util.Map;

public class UploadLogIntentService extends IntentService  implements FileUploader.UploadCallback{

    public UploadLogIntentService() {
        // The string passed to the superclass constructor names the worker thread.
        super("MyIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        UploadLogIntentServiceParam param = intent.getParcelableExtra(UploadLogIntentServiceParam.EXTRA_UploadLogIntentServiceParam);
        // The upload callback is this service, so the results are printed here.
        new FileUploader().upload(param.actionUrl, param.filePath, param.filaName, getParam(param), getUploadCallBack());

        try {
            // Holds the worker for one second after the upload call, before the next queued
            // request is handled.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private Map<String, String> getParam(UploadLogIntentServiceParam param) {
        Map<String, String> map = new HashMap<>();
        // The timestamp is the per-file value chosen by LogCommandHandler, and the same value was
        // used to build the file name.
        map.put("current_timestamp", String.valueOf(param.timestamps));
        map.put("version_no", "v2.0.5");
        return map;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("上传日志服务销毁onDestory");
    }

    private FileUploader.UploadCallback getUploadCallBack() {
        return this;
    }

    @Override
    public void onFailed(String msg) {
        System.out.println("上传文件失败：" + msg);
    }

    @Override
    public void onSuccess(String msg) {
        System.out.println("上传文件成功：" + msg);
    }

    public static class UploadLogIntentServiceParam implements Parcelable {
        // intent extra 参数
        public static String EXTRA_UploadLogIntentServiceParam = "UploadLogIntentServiceParam";

        public String actionUrl;
        public String filePath;
        public String filaName;

        public long timestamps;

        public static final Creator<UploadLogIntentServiceParam> CREATOR = new Creator<UploadLogIntentServiceParam>() {

            @Override
            public UploadLogIntentServiceParam createFromParcel(Parcel in) {
                return new UploadLogIntentServiceParam(in);
            }

            @Override
            public UploadLogIntentServiceParam[] newArray(int size) {
                return new UploadLogIntentServiceParam[size];
            }
        };

        public int describeContents() {
            return 0;
        }

        /**
         * The write order must match the read order in the Parcel constructor: three strings, then
         * the long.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(actionUrl);
            dest.writeString(filePath);
            dest.writeString(filaName);
            dest.writeLong(timestamps);
        }

        public UploadLogIntentServiceParam() {

        }

        protected UploadLogIntentServiceParam(Parcel in) {
            actionUrl = in.readString();
            filePath = in.readString();
            filaName = in.readString();
            timestamps = in.readLong();
        }
    }


}
