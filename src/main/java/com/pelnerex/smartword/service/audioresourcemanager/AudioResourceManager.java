/*
 * Plays a word or sentence audio resource from its local record, and starts a resource update when
 * no usable local copy exists. play looks up the record for the resource's id and type through an
 * SQLite-backed record manager. It hands the record's URI to whichever data manager
 * ResourceDataManagerFactory picks for that protocol and reports the outcome through PlayCallback.
 * A failed playback marks the record as errored, so the next call takes the update path instead.
 * The updater and record manager are created lazily on first use and then shared by every call on
 * the single instance.
 */
package com.pelnerex.smartword.service.audioresourcemanager;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.model.word.AudioResource;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.service.audioresourcemanager.data.IResourceDataManager;
import com.pelnerex.smartword.service.audioresourcemanager.data.ResourceDataManagerFactory;
import com.pelnerex.smartword.service.audioresourcemanager.data.ResourceUri;
import com.pelnerex.smartword.service.audioresourcemanager.operator.initializer.ResourceInitializer;
import com.pelnerex.smartword.service.audioresourcemanager.operator.updater.ResourceUpdater;
import com.pelnerex.smartword.service.audioresourcemanager.record.model.ResourceRecordItem;
import com.pelnerex.smartword.service.audioresourcemanager.record.recordmanager.IResourceRecordManager;
import com.pelnerex.smartword.service.audioresourcemanager.record.recordmanager.sqlite.SQLiteResourceRecordManager;
import com.saltedfishcaptain.flog.FLog;

import java.lang.ref.WeakReference;

public class AudioResourceManager {

    public static final String LOG_TAG = "AudioResourceManager";

    /**
     * 播放回调接口
     */
    public interface PlayCallback {
        int PLAY_FAILED_FILE_NOT_FOUND = 1;//未找到文件
        int PLAY_FAILED_RESOURCE_ID_NOT_VALID = 2;//无效的id

        void onFailed(String info);

        void onSuccess();
    }

    @Nullable
    private ResourceUpdater resourceUpdater;

    @Nullable
    private IResourceRecordManager resourceRecordManager;

    /**
     * Held weakly, so the initializer can be collected between init calls; init then builds a
     * fresh one.
     */
    @Nullable
    private WeakReference<ResourceInitializer> weakInitializer;

    public void init(Context context, ResourceInitializer.RICallback callback) {
        ResourceInitializer initializer = weakInitializer == null ? null : weakInitializer.get();
        if (initializer == null) {
            initializer = new ResourceInitializer();
            weakInitializer = new WeakReference<>(initializer);
        }
        initializer.init(context, callback);
    }

    /**
     * 播放词句音频
     *
     * @param at       音频资源
     * @param callback 播放回调
     */
    public void play(AudioResource at, @Nullable PlayCallback callback) {
        Sniffer.get().debug("PLAY_AUDIO", "play:" + at.toString());
        // Negative ids are rejected before any updater or record manager is created.
        if (at.getId() < 0) {
            Sniffer.get().d("PLAY_AUDIO", "resource id error");
            if (callback != null) {
                callback.onFailed("resource id error");
            }
            return;
        }
        if (resourceUpdater == null) {
            resourceUpdater = new ResourceUpdater();
        }
        if (resourceRecordManager == null) {
            resourceRecordManager = new SQLiteResourceRecordManager();
        }
        final ResourceRecordItem item = getResourceRecordItem(at.getId(), at.getType());//本地是否存在音频id
        Sniffer.get().debug("PLAY_AUDIO", "localRecord:" + (item == null ? "null" : item.toString()));
        // A record that is missing, that failed to load, or that an earlier playback marked as
        // errored all take the update path.
        if (item == null || item.isSourceError()) {//本地无可用音频资源，则请求更新资源
            Sniffer.get().debug("PLAY_AUDIO", "local have no resource:" + item + "," + (item == null ? "" : item.isSourceError()));
            // The caller is told of failure at once, before the update starts, and nothing is
            // played on this call.
            if (callback != null) {
                callback.onFailed("local have no resource");
            }
            resourceUpdater.update(at, new ResourceUpdater.RUCallback() {
                @Override
                public void onSuccess(ResourceUri uri) {
                    updateResourceUpdateTime();
                }

                private void updateResourceUpdateTime() {
                    /**
                     * 更新音频最后更新时间
                     */
                    ResourceRecordItem item = new ResourceRecordItem();
                    // Stores the server clock value divided by 1000 as the local update time, e.g.
                    // a clock value of 1234567 is stored as 1234.
                    item.setLocalUpdateTime(ServerClock.getTime() / 1000);
                    at.setResourceRecordItem(item);
                }

                @Override
                public void onFailed(ResourceUpdater.RUError e) {
                    Sniffer.get().d("PLAY_AUDIO", e.msg);
                }
            });
        } else {//本地有资源则直接播放
            at.setResourceRecordItem(item);
            playUri(item.getUri(), new IResourceDataManager.Callback() {

                @Override
                public void onSourceError(String info) {
                    // Flags the record in memory and in storage so the next play of this resource
                    // skips it and requests an update; a storage failure is only logged.
                    item.setSourceError(true);
                    Sniffer.get().e("PLAY_AUDIO", "播放音频是资源错误：" + info);
                    try {
                        resourceRecordManager.markErrorSource(item);
                    } catch (Exception e) {
                        Sniffer.get().e("PLAY_AUDIO", "标记音频资源错误发生异常：" + item.toString() + info);
                    }
                    if (callback != null) {
                        callback.onFailed("local resource is error");
                    }
                }

                @Override
                public void onPlayComplete() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
            // A stale record is still played first; the update is started afterwards with no
            // callback, so its outcome is not reported.
            if (item.isNeedUpdate()) {
                resourceUpdater.update(at, null);//播放后更新资源
            }
        }
    }

    /**
     * maybe null
     */
    @Nullable
    private ResourceRecordItem getResourceRecordItem(int id, int type) {
        // Any exception from the lookup is logged and turns into null, so callers treat a lookup
        // failure the same as a missing record.
        if (resourceRecordManager == null) {
            resourceRecordManager = new SQLiteResourceRecordManager();
        }
        ResourceRecordItem item = null;
        try {
            item = resourceRecordManager.getRecordItem(id, type);
        } catch (Exception e) {
            FLog.e().tag(LOG_TAG).singleLine().print(e.getMessage());
        }
        return item;
    }

    private void playUri(ResourceUri uri, IResourceDataManager.Callback cb) {
        FLog.tag(LOG_TAG).singleLine().print("playUri:%s", uri.toString());
        try {
            // Any exception thrown while choosing or starting the data manager is routed to
            // onSourceError, so it flags the record the same way a failed playback does.
            ResourceDataManagerFactory.getResourceData(uri).play(uri, cb);
        } catch (Exception e) {
            if (cb != null) {
                cb.onSourceError(e.getMessage());
            }
            Sniffer.get().e("PLAY_AUDIO", "播放音频的异常被捕获到了：" + e.getMessage());
        }
    }

    private AudioResourceManager() {
    }

    /**
     * The holder class is initialized on the first getInstance call, which creates the single
     * instance lazily under the JVM's class-initialization guarantees.
     */
    private static class LazyHolder {
        private static final AudioResourceManager INSTANCE = new AudioResourceManager();
    }

    public static AudioResourceManager getInstance() {
        return AudioResourceManager.LazyHolder.INSTANCE;
    }
}
