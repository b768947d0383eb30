/*
 * Runs the audio resource startup sequence as two tasks in a ContinuousTaskSet: first the word
 * block data is initialized through BlockResourceManager with a SQLite-backed record manager, then
 * the resource version updater is run. init stores the context and the caller's callback, builds
 * the task set once, and starts it. The set's callback turns the outcome into RICallback calls.
 * Progress from block initialization travels as task messages and reaches the caller as
 * onProgress, and a block failure is mapped to an RIError code.
 */
package com.pelnerex.smartword.service.audioresourcemanager.operator.initializer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource.BlockResourceManager;
import com.pelnerex.smartword.service.audioresourcemanager.record.recordmanager.IResourceRecordManager;
import com.pelnerex.smartword.service.audioresourcemanager.record.recordmanager.sqlite.SQLiteResourceRecordManager;
import com.pelnerex.smartword.service.audioresourcemanager.record.versionupdater.ResourceVersionUpdater;
import com.pelnerex.smartword.service.audioresourcemanager.utils.error.TaskSetMismatchTypeError;
import com.pelnerex.smartword.service.audioresourcemanager.utils.error.UninitializedError;
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTask;
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTaskSet;
import com.pelnerex.smartword.util.retryutils.continuoustask.TaskCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ResourceInitializer {
    private ContinuousTaskSet initTaskSet;
    private RICallback initCallback;
    private Context context;

    @Nullable
    private IResourceRecordManager resourceRecordManager;

    @Nullable
    private ResourceVersionUpdater resourceVersionUpdater;

    /**
     * Context and callback must be assigned before start, because both tasks and the set callback
     * read these fields; a later call replaces the callback but keeps the task set built on the
     * first call.
     */
    public void init(Context context, RICallback callback) {
        this.context = context;
        this.initCallback = callback;

        //初始化流程任务集
        initInitTaskSet();

        //启动流程
        initTaskSet.start();
    }

    private void initInitTaskSet() {
        // Builds the set only once; later calls keep the tasks created the first time.
        if (initTaskSet != null)
            return;

        initTaskSet = new ContinuousTaskSet(new ContinuousTaskSet.Callback() {
            //TasksCallback
            @Override
            public void onSuccess(@Nullable Object msg) {
                initCallback.onSuccess();
            }

            //TasksCallback
            @Override
            public void onFailed(@Nullable Object msg) {
                //遵循TasksCallback参数类型约定
                if (msg == null || !(msg instanceof RIError))
                    throw new TaskSetMismatchTypeError();
                // Only RIError is accepted as a failure payload; the block task is the only task
                // here that fails, and it always wraps its error in an RIError.
                final RIError error = (RIError) msg;
                initCallback.onFailed(error);
            }

            //Tasks Callback
            @Override
            public void onMessage(@Nullable Object msg) {
                // The block task sends its float progress through onMessage, which boxes it to
                // Float; any other payload is ignored rather than treated as an error.
                if (msg == null || !(msg instanceof Float))
                    return;

                float rate = (float) msg;
                initCallback.onProgress(rate);
            }
        });

        //Block初始化任务
        initTaskSet.addTask(new ContinuousTask() {
            //Task
            @Override
            protected void run(@NonNull TaskCallback taskCallback, @Nullable Object o) {
                initWordBlock(taskCallback);
            }

            private void initWordBlock(@NonNull TaskCallback callback) {
                // Context comes from init; running the task without it is a usage error.
                if (context == null)
                    throw new UninitializedError();

                // Created lazily and kept in the field, so a rerun of the task reuses the same
                // record manager.
                if (resourceRecordManager == null)
                    resourceRecordManager = new SQLiteResourceRecordManager();

                // error code 5 from BlockResourceManager means the local time is invalid
                BlockResourceManager.getInstance().init(context, resourceRecordManager, new BlockResourceManager.WBInitCallback() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onFailed(BlockResourceManager.WBInitError error) {
                        // Only block error code 5 maps to the time-invalid code; any other code,
                        // for example 3, becomes DOWNLOAD_FAILED, and the block message is kept as
                        // msg.
                        callback.onFailed(new RIError(error.code == 5 ?
                                RIErrorCode.DOWNLOAD_FAILED_LOCAL_TIME_INVALID :
                                RIErrorCode.DOWNLOAD_FAILED,
                                error.msg));
                    }

                    @Override
                    public void onProgress(float progress) {
                        callback.onMessage(progress);
                    }
                });
            }
        });

        //更新ResourceVersion
        initTaskSet.addTask(new ContinuousTask() {
            @Override
            protected void run(@NonNull TaskCallback taskCallback, @Nullable Object o) {
                updateResourceVersion(taskCallback);
            }

            private void updateResourceVersion(@NonNull TaskCallback callback) {
                if (resourceVersionUpdater == null)
                    resourceVersionUpdater = new ResourceVersionUpdater();

                // The second argument is null, so no result is awaited; success is reported as
                // soon as update returns and nothing from the updater is passed on.
                resourceVersionUpdater.update(context, null);

                callback.onSuccess(null);
            }
        });
    }

    /**
     * SOURCE retention means the annotation leaves nothing in the class file; only the int
     * constants are used at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RIErrorCode {
        int DOWNLOAD_FAILED = 1;
        int DOWNLOAD_FAILED_LOCAL_TIME_INVALID = 2;
    }

    /**
     * Non-static inner class, so each RIError holds a reference to the ResourceInitializer that
     * created it.
     */
    public class RIError {
        public int code;
        public String msg;

        public RIError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

    }

    public interface RICallback {
        void onSuccess();

        void onFailed(RIError error);

        void onProgress(float progress);
    }
}
