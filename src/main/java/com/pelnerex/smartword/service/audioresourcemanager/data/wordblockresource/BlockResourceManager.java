/*
 * Manages the word block audio resource: it finds the block file in the word block directory,
 * plays clips out of it by index and appends new audio to it. init first deletes suspect block
 * files, then reports success at once if any .wordblock file remains. Otherwise it clears the
 * resource records and runs a four-step task chain: fetch the block URL, download the block, index
 * it into the record manager on a background thread, and persist a success flag. Each step hands
 * its result to the next as the extra argument, and progress, failure and success go to the
 * WBInitCallback stored by the latest init. play and addFile open the block lazily and cache it in
 * blockFile until init resets it.
 */
package com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.util.AppFileUtil;
import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.service.audioresourcemanager.data.IResourceDataManager;
import com.pelnerex.smartword.service.audioresourcemanager.data.ResourceUri;
import com.pelnerex.smartword.service.audioresourcemanager.data.fileresource.FileUri;
import com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource.downloader.WordBlockDownloader;
import com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource.initializer.ResourceBlockIndexer;
import com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource.initializer.WordBlockInitializer;
import com.pelnerex.smartword.service.audioresourcemanager.record.recordmanager.IResourceRecordManager;
import com.pelnerex.smartword.service.audioresourcemanager.utils.Player;
import com.pelnerex.smartword.service.audioresourcemanager.utils.error.TaskSetMismatchTypeError;
import com.pelnerex.smartword.service.audioresourcemanager.utils.error.UninitializedError;
import com.pelnerex.smartword.task.resource.getlastwordblock.GetResourceFileUrls;
import com.pelnerex.smartword.task.resource.getlastwordblock.HRResourceFileUrls;
import com.pelnerex.smartword.util.SharedPreferenceUtil;
import com.pelnerex.smartword.util.file.AppPublicFilePathUtil;
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTask;
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTaskSet;
import com.pelnerex.smartword.util.retryutils.continuoustask.TaskCallback;
import com.saltedfishcaptain.flog.FLog;

import java.io.File;
import java.io.FileFilter;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 单词区间块管理器，
 * 【文件】
 * 资源存在以.wordblock结尾的文件中。
 * 【单个单词获取】
 * 每个单词的音频资源通过index来索引。
 * 资源会映射为BlockFile，然后通过硬编码的偏移来获取对应的数据。
 */

public class BlockResourceManager implements IResourceDataManager {

    //// SINGLETON

    private static class LazyHolder {
        /**
         * Holder idiom: the instance is created on the first getInstance call, which also computes
         * WORD_BLOCK_DIR from the application context.
         */
        private static final BlockResourceManager INSTANCE = new BlockResourceManager();
    }

    public static BlockResourceManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private BlockResourceManager() {
    }

    //// API

    public void init(Context context, IResourceRecordManager recordManager, WBInitCallback callback) {
        // Cleanup runs before the existence check, so a block deleted here leads to a fresh
        // download below.
        clearErrorResource();
        if (isInitialized()) {
            // Only the presence of a .wordblock file is checked here. A directory left by an
            // unfinished init has already been deleted by clearErrorResource, because its success
            // flag is still false.
            callback.onSuccess();
            return;
        }
        // Dropping the cached block makes play and addFile select the block file again after the
        // new one arrives.
        blockFile = null;
        callback.onProgress(0);
        // Held weakly; the first two tasks fail with RUNTIME_ERROR if the context has been
        // collected by the time they run.
        weakContext = new WeakReference<>(context);
        this.initCallback = callback;
        this.resourceRecordManager = recordManager;
        // 清空之前的记录
        clearAllRecords(resourceRecordManager);
        // The flag stays false until the last task sets it, so an init that stops midway makes the
        // next init delete the whole directory.
        clearRecordRessourceInitSuccessTag();
        // 流程
        tryCreateInitWordBlockTaskSet();
        initWordBlockTaskSet.start();
    }

    /**
     * A failure while clearing is printed and ignored so that init carries on.
     */
    private void clearAllRecords(IResourceRecordManager manager) {
        try {
            manager.clearAllRecords();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each task expects the previous task's onSuccess value as its extra: URL response, then
     * downloaded File, then null.
     */
    private void tryCreateInitWordBlockTaskSet() {
        if (initWordBlockTaskSet != null) {
            return;
        }
        initWordBlockTaskSet = new ContinuousTaskSet(new ContinuousTaskSet.Callback() {
            @Override
            public void onSuccess(@Nullable Object result) {
                initCallback.onSuccess();
            }

            @Override
            public void onFailed(@Nullable Object errorObj) {
                // A null failure object or any failure object other than WBInitError throws
                // TaskSetMismatchTypeError instead of reaching the callback.
                if (errorObj == null || !(errorObj instanceof WBInitError)) {
                    throw new TaskSetMismatchTypeError();
                }
                initCallback.onFailed((WBInitError) errorObj);
            }

            @Override
            public void onMessage(@Nullable Object msgObj) {
                // Only Float messages, the download percentages sent by the second task, are
                // forwarded as progress; all others are dropped.
                if (msgObj == null || !(msgObj instanceof Float)) {
                    return;
                }
                initCallback.onProgress((float) msgObj);
            }
        });
        initWordBlockTaskSet.addTask(new ContinuousTask() {
            @Override
            protected void run(@NonNull final TaskCallback callback, @Nullable Object extra) {
                if (weakContext.get() == null) {
                    callback.onFailed(new WBInitError(WBInitErrorCode.RUNTIME_ERROR, RUNTIME_ERROR_MSG));
                    return;
                }
                getBlockUrl(callback, weakContext.get());
            }

            private void getBlockUrl(@NonNull final TaskCallback callback, Context context) {
                GetResourceFileUrls getWordBlockUrl = new GetResourceFileUrls(context, new BaseTaskListener<HRResourceFileUrls>() {
                    @Override
                    public void onTaskStart() {
                    }

                    @Override
                    public void onTaskComplete(@Nullable HRResourceFileUrls response, @Nullable Exception exception) {
                    }

                    @Override
                    public void onSuccessReturn(@NonNull HRResourceFileUrls response) {
                        // The URL response becomes the extra of the download task.
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onTaskCancel() {
                        // Cancellation, a server error message and a broken network all map to
                        // BLOCK_URL_GET_FAILED and differ only in the message.
                        callback.onFailed(new WBInitError(WBInitErrorCode.BLOCK_URL_GET_FAILED, BLOCK_URL_GET_FAILED_CANCEL_MSG));
                    }

                    @Override
                    public void onReturnToastMsgErrorCode(@NonNull String errorMsg) {
                        callback.onFailed(new WBInitError(WBInitErrorCode.BLOCK_URL_GET_FAILED, errorMsg));
                    }

                    @Override
                    public void onNetworkBroken() {
                        callback.onFailed(new WBInitError(WBInitErrorCode.BLOCK_URL_GET_FAILED, BLOCK_URL_GET_FAILED_BROKEN_MSG));
                    }
                });
                getWordBlockUrl.execute(false);
            }
        });
        initWordBlockTaskSet.addTask(new ContinuousTask() {
            @Override
            protected void run(@NonNull final TaskCallback callback, @Nullable Object extra) {
                if (extra == null || !(extra instanceof HRResourceFileUrls)) {
                    throw new TaskSetMismatchTypeError();
                }
                if (weakContext.get() == null) {
                    callback.onFailed(new WBInitError(WBInitErrorCode.RUNTIME_ERROR, RUNTIME_ERROR_MSG));
                    return;
                }
                Context context = weakContext.get();
                HRResourceFileUrls resourceFileUrls = (HRResourceFileUrls) extra;
                // isCurrentTimeInvalid decides which error code is reported if the download fails.
                downloadWordBlock(context, resourceFileUrls.getWordBlockUrl(), resourceFileUrls.isCurrentTimeInvalid(), callback);
            }

            private void downloadWordBlock(Context context, String wordBlockUrl, final boolean isLocalTimeInvalid, @NonNull final TaskCallback callback) {
                // The downloader is created lazily and reused across init runs.
                if (wordBlockDownloader == null) {
                    wordBlockDownloader = new WordBlockDownloader();
                }
                Sniffer.get().d(SNIFFER_CATEGORY, "StartDownloadWordBlock");
                wordBlockDownloader.download(context, WORD_BLOCK_DIR, wordBlockUrl, new WordBlockDownloader.WBDCallback() {
                    @Override
                    public void onSuccess(File wordBlockFile) {
                        Sniffer.get().d(SNIFFER_CATEGORY, "EndDownloadWordBlock:Success:" + wordBlockFile.getAbsolutePath());
                        callback.onSuccess(wordBlockFile);
                    }

                    @Override
                    public void onProgress(float percentage) {
                        callback.onMessage(percentage);
                    }

                    @Override
                    public void onFailed(@Nullable Exception exception) {
                        Sniffer.get().e(SNIFFER_CATEGORY, exception == null ? BLOCK_DOWNLOAD_FAILED_MSG : exception.getMessage());
                        // A fixed message is used when no exception is given. The code is
                        // BLOCK_DOWNLOAD_FAILED_LOCAL_TIME_INVALID when the URL response flagged
                        // the current time as invalid, otherwise BLOCK_DOWNLOAD_FAILED.
                        callback.onFailed(new WBInitError(isLocalTimeInvalid ? WBInitErrorCode.BLOCK_DOWNLOAD_FAILED_LOCAL_TIME_INVALID : WBInitErrorCode.BLOCK_DOWNLOAD_FAILED, exception == null ? BLOCK_DOWNLOAD_FAILED_MSG : exception.getMessage()));
                    }
                });
            }
        });
        initWordBlockTaskSet.addTask(new ContinuousTask() {
            @Override
            protected void run(@NonNull final TaskCallback callback, @Nullable final Object extra) {
                if (extra == null || !(extra instanceof File)) {
                    throw new TaskSetMismatchTypeError();
                }
                // Indexing runs on a new thread, so run returns before indexing finishes and
                // completion is reported only through callback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File wordBlockFile = (File) extra;
                        initWordBlock(wordBlockFile, callback);
                    }
                }).start();
            }

            private void initWordBlock(File wordBlockFile, final TaskCallback callback) {
                if (resourceRecordManager == null) {
                    Sniffer.get().e(SNIFFER_CATEGORY, "resourceRecordManger是空");
                    // Thrown on the worker thread, so it does not reach the task set's onFailed.
                    throw new UninitializedError();
                }
                if (wordBlockInitializer == null) {
                    wordBlockInitializer = new WordBlockInitializer();
                }
                Sniffer.get().debug(SNIFFER_CATEGORY, "StartInitWordBlock");
                // Indexes the downloaded block through a ResourceBlockIndexer over the record
                // manager that init cleared.
                wordBlockInitializer.initBlock(wordBlockFile, new ResourceBlockIndexer(resourceRecordManager), new WordBlockInitializer.WBICallback() {
                    @Override
                    public void onSuccess() {
                        Sniffer.get().debug(SNIFFER_CATEGORY, "EndInitWordBlock:Success");
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onFailed(WordBlockInitializer.WBIError error) {
                        Sniffer.get().debug(SNIFFER_CATEGORY, "EndInitWordBlock:failed: " + error.msg);
                        // Every initializer failure is reported as FILE_FORMAT_ERROR, carrying the
                        // initializer's message.
                        callback.onFailed(new WBInitError(WBInitErrorCode.FILE_FORMAT_ERROR, error.msg));
                    }
                });
            }
        });
        initWordBlockTaskSet.addTask(new ContinuousTask() {
            @Override
            protected void run(@NonNull TaskCallback callback, @Nullable Object extra) {
                // Reached only after indexing succeeded; this flag stops
                // clearErrorResourceByInitFlag from deleting the directory on later inits.
                recordResourceInitSucceed();
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Source-retention IntDef lets lint check that only these codes are passed where an error code
     * is expected; it has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({WBInitErrorCode.BLOCK_URL_GET_FAILED,
            WBInitErrorCode.BLOCK_DOWNLOAD_FAILED,
            WBInitErrorCode.RUNTIME_ERROR,
            WBInitErrorCode.FILE_FORMAT_ERROR,
            WBInitErrorCode.BLOCK_DOWNLOAD_FAILED_LOCAL_TIME_INVALID})
    public @interface WBInitErrorCode {
        int BLOCK_URL_GET_FAILED = 1;
        int BLOCK_DOWNLOAD_FAILED = 2;
        // Code for a failed download when the URL response reported the current time as invalid.
        int BLOCK_DOWNLOAD_FAILED_LOCAL_TIME_INVALID = 5;
        int RUNTIME_ERROR = 3;
        int FILE_FORMAT_ERROR = 4;
    }

    /**
     * An inner class, so each instance holds a reference to the manager; code is one of the
     * WBInitErrorCode values.
     */
    public class WBInitError {
        public WBInitError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int code;
        public String msg;
    }

    public interface WBInitCallback {
        void onSuccess();

        void onFailed(WBInitError error);

        /**
         * Receives 0 when a download run starts, then the downloader's percentages.
         */
        void onProgress(float percentage);
    }

    ///// error msg
    private static final String BLOCK_URL_GET_FAILED_CANCEL_MSG = "BLOCK_URL_GET_FAILED CANCEL";
    private static final String BLOCK_URL_GET_FAILED_BROKEN_MSG = "BLOCK_URL_GET_FAILED onNetworkBroken";
    private static final String RUNTIME_ERROR_MSG = "Null WeakReference";
    private static final String BLOCK_DOWNLOAD_FAILED_MSG = "资源下载失败";

    ///// 大文件错误下载
    // 异常资源文件生成时间的区间（毫秒时间戳）
    private static final long LONG_BEFORE_TIME = 1531584000000L;
    /**
     * Files whose name prefix converts to a value strictly between these two bounds are deleted on
     * every init.
     */
    private static final long LONG_AFTER_TIME = 1542190034000L;

    /**
     * The flag check may delete the whole directory first; the time check then deletes individual
     * files among any that remain.
     */
    private void clearErrorResource() {
        clearErrorResourceByInitFlag();
        clearErrorResourceByDownloadTime();
    }

    private void clearErrorResourceByInitFlag() {
        if (hadResourceInitSucceed()) {
            return;
        }
        // Any earlier init that did not reach the last task is discarded here. On a fresh install
        // this also applies, since the flag defaults to false.
        File resourceDir = new File(WORD_BLOCK_DIR);
        AppFileUtil.deleteFile(resourceDir);
    }

    private boolean hadResourceInitSucceed() {
        // The same key is read and written by the three flag methods.
        return SharedPreferenceUtil.getBoolean("UPDATE_AUDIO_RES_SUCCESS", false);
    }

    private void recordResourceInitSucceed() {
        SharedPreferenceUtil.put("UPDATE_AUDIO_RES_SUCCESS", true);
    }

    /**
     * Public, so callers outside init can force the next init to discard the directory.
     */
    public void clearRecordRessourceInitSuccessTag() {
        SharedPreferenceUtil.put("UPDATE_AUDIO_RES_SUCCESS", false);
    }

    private void clearErrorResourceByDownloadTime() {
        File dirFile = new File(WORD_BLOCK_DIR);
        if (!dirFile.exists()) return;
        // 取出所有的资源文件
        File[] fileList = dirFile.listFiles(new WordBlockFileFilter());
        for (File file : fileList) {
            checkAndSignErrorFile(file);
        }
    }

    private void checkAndSignErrorFile(File wordBlockFile) {
        String wordBlockFileName = wordBlockFile.getName();
        // Treats the part of the name before the first dot as the data version; a file named
        // 123.wordblock gives 123.
        long dataVersion = DS.toLong(DS.toStringList(wordBlockFileName, ".").get(0));
        //判断是否是异常产生的资源文件
        boolean isErrorResource = isErrorGenerateFileTime(dataVersion);
        if (isErrorResource) {
            AppFileUtil.deleteFile(wordBlockFile);
        }
        // Logs every checked file, whether it was deleted or not.
        FLog.tag("AudioResourceManager").singleLine().print("checkAndSignErrorFile name:%s, time:%d, isError:%b", wordBlockFileName, dataVersion, isErrorResource);
    }

    // 判断是否是异常产生的资源文件
    private boolean isErrorGenerateFileTime(long timeLong) {
        //临界区间内的时间才会出现资源异常
        return timeLong > LONG_BEFORE_TIME && timeLong < LONG_AFTER_TIME;
    }

    private boolean isInitialized() {
        return isWordBlockExist();
    }

    private boolean isWordBlockExist() {
        File dirFile = new File(WORD_BLOCK_DIR);
        if (!dirFile.exists()) {
            return false;
        }
        // 取出所有的资源文件
        File[] fileList = dirFile.listFiles(new WordBlockFileFilter());
        // A null from listFiles counts as no block file.
        return fileList != null && fileList.length > 0;
    }

    @Override
    public void play(ResourceUri uri, Callback callback) throws Exception {
        // With no block file present, play returns without calling callback.
        if (!tryInitCurrentBlockFile()) {
            return;
        }
        // The index is the byte offset returned earlier by BlockFile.addFile.
        int index = new BlockUri(uri).getIndex();
        Player.playBytes(blockFile.getAudio(index), callback);
    }

    @Override
    public ResourceUri addFile(File file) throws Exception {
        ResourceUri resourceUri;
        if (tryInitCurrentBlockFile()) {
            resourceUri = new BlockUri(blockFile.addFile(file)).getUri();
        } else {
            // With no block available, the file is referenced through a temporary FileUri instead
            // of being appended to a block.
            resourceUri = new FileUri(file).setTemp(true).getUri();
        }
        return resourceUri;
    }

    private boolean tryInitCurrentBlockFile() {
        // The block file is chosen once and cached until init clears it.
        if (blockFile == null) {
            File wordBlockFile = getCurrentWordBlockFile();
            if (wordBlockFile == null) {
                return false;
            }
            blockFile = new BlockFile(wordBlockFile);
        }
        return true;
    }

    private File getCurrentWordBlockFile() {
        File dirFile = new File(WORD_BLOCK_DIR);
        if (!dirFile.exists()) {
            return null;
        }
        // 取出所有的资源文件
        File[] fileList = dirFile.listFiles(new WordBlockFileFilter());
        if (fileList == null || fileList.length <= 0) {
            return null;
        }

        // The comparator treats all files as equal, and Arrays.sort on objects is stable. The
        // listFiles order is therefore kept, and fileList[0] is its first entry.
        Arrays.sort(fileList, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return 0;
            }
        });

        return fileList[0];
    }

    private WeakReference<Context> weakContext;
    /**
     * An instance field computed when the singleton is built, so the application context must be
     * available by the first getInstance call.
     */
    private final String WORD_BLOCK_DIR = AppPublicFilePathUtil.getWordBlockDirPath(GSApplication.getContext());
    public static final String WORD_BLOCK_FILENAME_SUFFIX = ".wordblock";

    //// 文件

    // 只允许处理指定结尾的文件
    private class WordBlockFileFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            // The suffix match is case-sensitive.
            return file.getName().endsWith(WORD_BLOCK_FILENAME_SUFFIX);
        }
    }

    ///// download & init

    private WordBlockDownloader wordBlockDownloader;

    private WordBlockInitializer wordBlockInitializer;

    ///// play

    private BlockFile blockFile;

    ///// init task
    private ContinuousTaskSet initWordBlockTaskSet;
    /**
     * Replaced by each init that starts the task chain; the task set callbacks read it when they
     * fire.
     */
    private WBInitCallback initCallback;
    private IResourceRecordManager resourceRecordManager;
    private static final String SNIFFER_CATEGORY = "RESOURCE_SYNC";
}
