/*
 * Runs the same download, check and store flow as NetResourceLoader through a single
 * TempFileDownloader call, with no task set and no stored fields. Each call builds its own
 * downloader and captures its arguments in the callback, so calls do not share loader state. Every
 * outcome is reported through onSuccess or onFailed.
 */
package com.pelnerex.smartword.function.netresourcecache

import com.pelnerex.smartword.GSApplication
import com.pelnerex.smartword.service.audioresourcemanager.utils.Callback
import com.pelnerex.smartword.service.audioresourcemanager.utils.TempFileDownloader

import java.io.File

class SyncNetResourceLoader {

    private val context = GSApplication.getContext()

    fun loadData(
        item: NetResourceCacheDB.Item,
        onSuccess: () -> Unit,
        onFailed: (message: String) -> Unit,
        fileChecker:(File)->Boolean = {true}
    ){
        if (item.key.isNotEmpty() && item.url.isNotEmpty()) {
            val downloader = TempFileDownloader()
            downloader.download(context, item.url, object :Callback<File>{
                override fun onSuccess(result: File?) {
                    // A null result is reported as a failure rather than passed to fileChecker.
                    if(result==null){
                        onFailed("null file")
                    }else if(!fileChecker(result)){
                        onFailed("fileChecker failed")
                    }else{
                        // The file bytes replace the item's data and the item is stored under its
                        // key. The insert's own error handling means onSuccess follows even when
                        // the write fails.
                        item.data = result.readBytes()
                        NetResourceCacheDB.insert(item)
                        onSuccess()
                    }
                }

                override fun onFailed(exception: Exception?) {
                    onFailed(exception?.message?:"Download error")
                }
            },true)
        } else {
            // An empty key or URL fails at once, without starting a download.
            onFailed("Resource info lack!")
        }
    }

    companion object {
        private const val LOG_TAG = "SyncNetResourceLoader"
    }
}
