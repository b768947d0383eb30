/*
 * Downloads one audio resource to a temporary file and registers it with the local resource store,
 * reporting the resulting ResourceUri or an RUError. update records the target resource and
 * callback and starts a two-task ContinuousTaskSet built on first use. The download task hands the
 * downloaded File to the add task, which stores it through the data manager chosen by resource
 * type and then inserts a record through the SQLite record manager. The set's callback logs each
 * outcome and passes it to the optional caller callback. The target and callback are shared
 * fields, so one instance handles one update at a time.
 */
package com.pelnerex.smartword.service.audioresourcemanager.operator.updater;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.model.word.AudioResource;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.service.audioresourcemanager.data.IResourceDataManager;
import com.pelnerex.smartword.service.audioresourcemanager.data.ResourceDataManagerFactory;
import com.pelnerex.smartword.service.audioresourcemanager.data.ResourceUri;
import com.pelnerex.smartword.service.audioresourcemanager.data.fileresource.FileUri;
import com.pelnerex.smartword.service.audioresourcemanager.record.model.ResourceRecordItem;
import com.pelnerex.smartword.service.audioresourcemanager.record.recordmanager.IResourceRecordManager;
import com.pelnerex.smartword.service.audioresourcemanager.record.recordmanager.sqlite.SQLiteResourceRecordManager;
import com.pelnerex.smartword.service.audioresourcemanager.utils.Callback;
import com.pelnerex.smartword.service.audioresourcemanager.utils.TempFileDownloader;
import com.pelnerex.smartword.service.audioresourcemanager.utils.error.TaskSetMismatchTypeError;
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTask;
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTaskSet;
import com.pelnerex.smartword.util.retryutils.continuoustask.TaskCallback;
import com.saltedfishcaptain.flog.FLog;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ResourceUpdater {
    /**
     * Taken from the application when the updater is constructed, so callers pass no context.
     */
    private Context context = GSApplication.getContext();
    private ContinuousTaskSet updateTaskSet;

    //目标资源参数
    private AudioResource audioResource;

    //结果回调
    @Nullable
    private RUCallback callback;

    //record.manager
    private IResourceRecordManager recordManager;

    /**
     * Starts an update only when the task set is ready or has finished successfully.
     *
     * @param callback      Notice ! Callback will tell you some resource error !
     */
    public void update(AudioResource audioResource, @Nullable RUCallback callback) {
        Sniffer.get().debug("PLAY_AUDIO", "start update:" + audioResource.toString());

        // The set is built on the first call and reused; only READY or SUCCESS_FINISH allow a new
        // start, so a call made in any other state returns without starting and without calling
        // its callback.
        tryInitUpdateTaskSet();
        switch (updateTaskSet.getState()) {
            case SUCCESS_FINISH:
            case READY:
                break;

            default:
                return;
        }

        // Fields are replaced only after the state check, so a dropped call leaves the running
        // update's target and callback intact.
        this.audioResource = audioResource;
        this.callback = callback;
        updateTaskSet.start();
    }

    private void tryInitUpdateTaskSet() {
        if (updateTaskSet != null)
            return;

        //任务列表终结回调
        updateTaskSet = new ContinuousTaskSet(new ContinuousTaskSet.Callback() {
            @Override
            public void onSuccess(@Nullable Object msg) {
                //遵循TasksCallback参数类型约定
                if (msg == null || !(msg instanceof ResourceUri)) {
                    // The success payload must be a ResourceUri; the add task, added last,
                    // succeeds with the uri it created.
                    throw new TaskSetMismatchTypeError();
                }

                ResourceUri uri = (ResourceUri) msg;
                FLog.tag("AudioResourceManager").singleLine().print("UpdateSuccess audioResource:%s uri:%s", audioResource.toString(), uri.toString());
                if (callback != null)
                    callback.onSuccess(uri);
            }

            @Override
            public void onFailed(@Nullable Object msg) {
                //遵循TasksCallback参数类型约定
                if (msg == null || !(msg instanceof RUError)) {
                    // Both tasks fail only with RUError, so anything else means a task broke the
                    // payload contract.
                    throw new TaskSetMismatchTypeError();
                }

                RUError error = (RUError) msg;
                FLog.tag("AudioResourceManager").singleLine().print("UpdateFail audioResource:%s msg:%s", audioResource.toString(), error.msg);
                if (callback != null)
                    callback.onFailed(error);
            }

            // No task in this set sends messages, so there is nothing to forward.
            @Override
            public void onMessage(@Nullable Object msg) {

            }
        });

        //下载任务
        updateTaskSet.addTask(new ContinuousTask() {
            @Override
            protected void run(@NonNull TaskCallback currentCallback, @Nullable Object msg) {
                downloadResource(currentCallback);
            }

            private void downloadResource(@NonNull TaskCallback callback) {
                // A null or empty URL fails at once with DOWNLOAD_FAILED and no download is
                // started.
                if (TextUtils.isEmpty(audioResource.getUrl())) {
                    callback.onFailed(new RUError(RUErrorCode.DOWNLOAD_FAILED, "资源URL为空"));
                    return;
                }

                TempFileDownloader tempFileDownloader = new TempFileDownloader();
                tempFileDownloader.download(context, audioResource.getUrl(), new Callback<File>() {
                    @Override
                    public void onSuccess(@Nullable File file) {
                        // The File becomes the msg input of the add task, which rejects any other
                        // type.
                        callback.onSuccess(file);
                    }

                    @Override
                    public void onFailed(@Nullable Exception e) {
                        // A null exception gets a fixed fallback message instead of
                        // e.getMessage().
                        callback.onFailed(new RUError(RUErrorCode.DOWNLOAD_FAILED, e == null ? "未知下载错误" : e.getMessage()));
                    }
                });
            }
        });

        //添加Resource
        updateTaskSet.addTask(new ContinuousTask() {
            @Override
            protected void run(@NonNull TaskCallback currentCallback, @Nullable Object msg) {
                // The download task's File arrives here as msg; any other type means the tasks are
                // not wired in the expected order.
                if (msg == null || !(msg instanceof File)) {
                    throw new TaskSetMismatchTypeError();
                }
                File tempFile = (File) msg;
                addResource(currentCallback, tempFile);
            }

            private void addResource(TaskCallback callback, File tempFile) {
                //resource record manager
                if (recordManager == null) {
                    recordManager = new SQLiteResourceRecordManager();
                }

                //resource data manager
                IResourceDataManager resourceDataManager = ResourceDataManagerFactory.getResourceData(audioResource.getType());

                //添加资源
                ResourceUri newUri;
                try {
                    // The data manager for this resource type stores the temp file and returns the
                    // uri it now lives under; any exception ends the update with ADD_FILE_ERROR.
                    newUri = resourceDataManager.addFile(tempFile);
                } catch (Exception e) {
                    callback.onFailed(new RUError(RUErrorCode.ADD_FILE_ERROR, e.getMessage()));
                    return;
                }

                //InsertRecord
                if (!isTempFileUri(newUri)) {
                    // A uri still pointing at a temporary file is returned with no record; only
                    // non-temp uris are inserted, and an insert exception ends the update with
                    // SQL_INSERT_ERROR.
                    try {
                        recordManager.add(new ResourceRecordItem(audioResource.getId(), audioResource.getType(), newUri));
                    } catch (Exception e) {
                        callback.onFailed(new RUError(RUErrorCode.SQL_INSERT_ERROR, e.getMessage()));
                        return;
                    }
                }

                //Success.
                callback.onSuccess(newUri);
            }

            //是不是临时资源
            private boolean isTempFileUri(ResourceUri uri) {
                // Only file-protocol uris can be temporary; any other protocol counts as permanent
                // and gets a record.
                if (!uri.getProtocol().equals("file"))
                    return false;

                FileUri fileUri = new FileUri(uri);
                return fileUri.isTemp();
            }
        });
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RUErrorCode {
        int DOWNLOAD_FAILED = 1;
        int ADD_FILE_ERROR = 2;
        int SQL_INSERT_ERROR = 3;
    }

    /**
     * Non-static inner class, so each RUError is tied to the ResourceUpdater instance that created
     * it.
     */
    public class RUError {
        public int code;
        public String msg;

        public RUError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    /**
     * onSuccess receives the uri of the stored file, which can be a temporary-file uri that has no
     * record.
     */
    public interface RUCallback {
        void onSuccess(ResourceUri uri);

        void onFailed(RUError error);
    }
}
