/*
 * Fetches the newest remote version of each audio resource and writes it into the local record
 * store through a ContinuousTaskSet of three tasks. The first task requests the version file URL,
 * the second downloads that file, and the third parses it and updates the records on a background
 * thread. The value each task passes to onSuccess is the data the next task expects, first a URL
 * string and then a File. Every failure is reported as an RVUError. The set's callback passes the
 * outcome to the optional RVUCallback that was given to the latest update call.
 */
package com.pelnerex.smartword.service.audioresourcemanager.record.versionupdater;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.smartword.service.audioresourcemanager.record.recordmanager.IResourceRecordManager;
import com.pelnerex.smartword.service.audioresourcemanager.record.recordmanager.sqlite.SQLiteResourceRecordManager;
import com.pelnerex.smartword.service.audioresourcemanager.utils.Callback;
import com.pelnerex.smartword.service.audioresourcemanager.utils.TempFileDownloader;
import com.pelnerex.smartword.service.audioresourcemanager.utils.error.TaskSetMismatchTypeError;
import com.pelnerex.smartword.task.resource.getlastwordblock.GetResourceFileUrls;
import com.pelnerex.smartword.task.resource.getlastwordblock.HRResourceFileUrls;
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTask;
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTaskSet;
import com.pelnerex.smartword.util.retryutils.continuoustask.TaskCallback;
import com.saltedfishcaptain.flog.FLog;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 资源最新版本获取器
 */
public class ResourceVersionUpdater {
    private Context context;
    private ContinuousTaskSet updateTaskSet; //更新任务集
    /**
     * Read when the set finishes rather than captured when the set is built, so a later update
     * call redirects the result of a run that is still in progress.
     */
    private @Nullable RVUCallback rvucallback;
    /**
     * Created by the third task the first time it runs.
     */
    private IResourceRecordManager resourceRecordManager;

    public interface RVUCallback{
        void onSuccess();
        void onFailed(RVUError error);
    }

    public void update(Context context,@Nullable RVUCallback rvucallback){
        // These are assigned before the set starts because the tasks read context and the callback
        // from this instance when they run.
        this.context = context;
        this.rvucallback = rvucallback;
        initUpdateTaskSet();
        updateTaskSet.start();
    }

    private void initUpdateTaskSet() {
        // The set is built only on the first call, and later calls restart the same three tasks.
        if(updateTaskSet != null) return;
        //获得最新的资源版本号，并存储到本地
        updateTaskSet = new ContinuousTaskSet(new ContinuousTaskSet.Callback() {
            @Override
            public void onSuccess(@Nullable Object data) {
                if(rvucallback!=null)rvucallback.onSuccess();
                FLog.tag("AudioResourceManager").singleLine().print("ResourceVersionUpdater:update:success");
            }

            @Override
            public void onFailed(@Nullable Object error) {
                // Task failures must be RVUError objects; anything else, including null, throws
                // TaskSetMismatchTypeError.
                if(error==null || !(error instanceof RVUError)){
                    throw new TaskSetMismatchTypeError();
                }
                RVUError e = (RVUError)error;
                if(rvucallback!=null)rvucallback.onFailed(e);
                FLog.tag("AudioResourceManager").singleLine().print("ResourceVersionUpdater:update:failed", e.msg);
            }

            @Override
            public void onMessage(@Nullable Object data) {

            }
        });

        //获取最新版本资源版本文件的下载地址的任务
        updateTaskSet.addTask(new ContinuousTask() {
            @Override
            protected void run(@NonNull TaskCallback callback, @Nullable Object data) {
                getBlockUrl(callback);
            }

            private void getBlockUrl(@NonNull TaskCallback callback){
                new GetResourceFileUrls(context, new BaseTaskListener<HRResourceFileUrls>() {
                    @Override
                    public void onTaskStart() {

                    }

                    @Override
                    public void onTaskCancel() {
                        // Cancellation, a broken network and a server message all fail with
                        // VERSION_URL_GET_FAILED; onTaskStart and onTaskComplete do nothing, so
                        // only these three paths and success end the task.
                        callback.onFailed(new RVUError(RVUErrorCode.VERSION_URL_GET_FAILED,"VERSION_URL_GET_FAILED CANCEL"));
                    }

                    @Override
                    public void onNetworkBroken() {
                        callback.onFailed(new RVUError(RVUErrorCode.VERSION_URL_GET_FAILED,"VERSION_URL_GET_FAILED onNetworkBroken"));
                    }

                    @Override
                    public void onReturnToastMsgErrorCode(@NonNull String msg) {
                        callback.onFailed(new RVUError(RVUErrorCode.VERSION_URL_GET_FAILED,msg));
                    }

                    @Override
                    public void onSuccessReturn(@NonNull HRResourceFileUrls hrResourceFileUrls) {
                        // The URL string becomes the data for the download task.
                        callback.onSuccess(hrResourceFileUrls.getResourceVersionUrl());
                    }

                    @Override
                    public void onTaskComplete(@Nullable HRResourceFileUrls hrResourceFileUrls, @Nullable Exception e) {

                    }
                }).execute(false);
            }
        });

        //下载资源版本文件的任务
        updateTaskSet.addTask(new ContinuousTask() {
            @Override
            protected void run(@NonNull TaskCallback callback, @Nullable Object data) {
                // Anything other than a non-null String here throws TaskSetMismatchTypeError.
                if(data == null || !(data instanceof String)){
                    throw new TaskSetMismatchTypeError();
                }
                downloadNewestVersionList(callback,(String)data);
            }

            private void downloadNewestVersionList(TaskCallback callback, String url) {
                new TempFileDownloader().download(context, url, new Callback<File>() {
                    @Override
                    public void onSuccess(@Nullable File file) {
                        // The downloaded file is passed on as the next task's data; a null file
                        // makes the next task throw TaskSetMismatchTypeError.
                        callback.onSuccess(file);
                    }

                    @Override
                    public void onFailed(Exception e) {
                        // When the downloader gives no exception, a fixed message is used instead.
                        callback.onFailed(new RVUError(RVUErrorCode.VERSION_FILE_DOWNLOAD_FAILED, e==null?"未知下载错误":e.getMessage()));
                    }
                });
            }
        });

        //更新数据库 updateResourceVersion
        updateTaskSet.addTask(new ContinuousTask() {
            @Override
            protected void run(@NonNull TaskCallback callback, @Nullable Object data) {
                if(data == null || !(data instanceof File)){
                    throw new TaskSetMismatchTypeError();
                }
                updateResourceVersion((File)data,callback);
            }

            private void updateResourceVersion(File file, TaskCallback callback) {
                if(resourceRecordManager == null){
                    resourceRecordManager = new SQLiteResourceRecordManager();
                }
                // Parsing and database writes run on a new thread, so the task callback is invoked
                // from that thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            VersionFile versionFile = new VersionFile(file);
                            resourceRecordManager.updateVersion(versionFile.getResourceNewestVersion());
                        }catch (Exception e){
                            // Any exception, whether from reading the file or from the update, is
                            // reported as SQL_INSERT_ERROR, and the return stops onSuccess from
                            // also being called.
                            callback.onFailed(new RVUError(RVUErrorCode.SQL_INSERT_ERROR, e.getMessage()));
                            return;
                        }
                        callback.onSuccess(null);
                    }
                }).start();
            }
        });

    }

    /**
     * An inner class, so an instance needs an enclosing ResourceVersionUpdater. It holds one
     * RVUErrorCode value and a message.
     */
    public class RVUError{
        public int code;
        public String msg;
        public RVUError(int code, String msg){
            this.code = code;
            this.msg = msg;
        }
    }

    /**
     * With SOURCE retention the annotation is dropped at compile time; the codes are plain ints,
     * one for each of the three tasks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RVUErrorCode{
        int VERSION_URL_GET_FAILED      = 1;
        int VERSION_FILE_DOWNLOAD_FAILED= 2;
        int SQL_INSERT_ERROR            = 3;
    }
}
