/*
 * Plays word audio from a local byte cache, downloading it through one shared NetResourceLoader
 * when a clip is missing. Every path first turns the resource's id and type into a cache key with
 * convertKey, then looks that key up in NetResourceCacheDB. A hit plays the stored bytes at once
 * and, if the stored url differs, refreshes the entry in the background. A miss downloads the clip
 * and may replay it. A playback source error deletes the entry, so a later call downloads it
 * again.
 */
package com.pelnerex.smartword.function.audioresource

import com.pelnerex.smartword.function.netresourcecache.NetResourceCacheDB
import com.pelnerex.smartword.function.netresourcecache.NetResourceLoader
import com.pelnerex.smartword.model.word.AudioResource
import com.pelnerex.smartword.service.audioresourcemanager.data.IResourceDataManager
import com.pelnerex.smartword.service.audioresourcemanager.utils.Player
import com.pelnerex.smartword.util.toast
import com.pelnerex.smartword.util.media.Mp3Checker
import com.saltedfishcaptain.flog.FLog
import java.io.File

class AudioResourceExplorer {

    companion object{
        private const val LOG_TAG = "AudioResourceExplorer"
        private const val AUDIO_RESOURCE_TYPE = "audio"
        private val loader = NetResourceLoader()

        fun toastLoading(){
            toast("音频资源正在拼命下载中，请稍等~")
        }

        /**
         * The hook shows a loading toast and returns false, so a cache miss only downloads the
         * clip and nothing plays this time.
         */
        fun playNoWait(audioResource: AudioResource, onComplete: () -> Unit = {}) {
            play(audioResource, onComplete){
                toastLoading()
                false
            }
        }

        /**
         * onBeforeLoadData runs only on a cache miss; returning true makes the finished download
         * end in playback.
         */
        fun play(audioResource: AudioResource, onComplete: () -> Unit = {}, onBeforeLoadData: ()->Boolean = {true}) {
            val key = convertKey(audioResource.id, audioResource.type)
            val item = NetResourceCacheDB.get(key)
            if (item == null) {
                if(onBeforeLoadData()){
                    // On success, play is called again and now finds the cached item; onComplete
                    // is passed along, while the hook falls back to its default of true.
                    loader.loadData(NetResourceCacheDB.Item(key, audioResource.url),{ play(audioResource, onComplete) }, { FLog.tag(LOG_TAG).singleLine().print(it) }, this::checkMp3)
                }else{
                    loader.loadData(NetResourceCacheDB.Item(key, audioResource.url), {}, {}, this::checkMp3)
                }
            } else {
                // Cached audio is outdated: refresh it in the background and still play the cached data
                if(item.url != audioResource.url){
                    loader.loadData(NetResourceCacheDB.Item(key, audioResource.url),{}, {}, this::checkMp3)
                }
                Player.playBytes(item.data, object : IResourceDataManager.Callback() {
                    override fun onSourceError(msg: String) {
                        performSourceError(msg, item)
                    }

                    override fun onPlayComplete() {
                        onComplete()
                    }
                })
            }
        }

        fun performSourceError(msg: String, item: NetResourceCacheDB.Item) {
            NetResourceCacheDB.delete(item.key)
            FLog.e().singleLine().tag("AudioResourceError").print("msg:$msg key:${item.key}, url:${item.url}")
        }

        fun isCached(audioResource: AudioResource, isUpdateIfCached:Boolean = false): Boolean {
            val key = convertKey(audioResource.id, audioResource.type)
            val item = NetResourceCacheDB.get(key)
            // A stale entry still counts as cached; the refresh starts only when isUpdateIfCached
            // is set.
            if(isUpdateIfCached && item != null && item.url != audioResource.url){
                loader.loadData(NetResourceCacheDB.Item(key, audioResource.url),{}, {}, this::checkMp3)
            }
            return item != null
        }

        fun load(audioResource: AudioResource, onComplete: () -> Unit = {}) {
            val key = convertKey(audioResource.id, audioResource.type)
            // Downloads even when the key is already cached; preLoad adds that check.
            loader.loadData(NetResourceCacheDB.Item(key, audioResource.url), { onComplete() }, {}, this::checkMp3)
        }

        fun preLoad(audioResource: AudioResource) {
            val key = convertKey(audioResource.id, audioResource.type)
            if (NetResourceCacheDB.get(key) == null) {
                load(audioResource)
            }
        }

        fun stop(){
            Player.stop()
        }

        /**
         * Example: id 12 with type 3 gives "audio-3-12".
         */
        fun convertKey(id: Int, type: Int): String {
            return "${AUDIO_RESOURCE_TYPE}-${type}-${id}"
        }

        /**
         * Passed to every loadData call in this class as the file check.
         */
        private fun checkMp3(file: File) = Mp3Checker.isValidMp3(file)
    }
}
