/*
 * Fetches one resource URL into a temp file, runs a caller-supplied check on it, and stores its
 * bytes through NetResourceCacheDB. Both steps run as a two-task ContinuousTaskSet that is built
 * once per loader and reused. loadData copies the item and callbacks into fields that the tasks
 * and set callbacks read when they run, so they act on the most recently accepted request. The
 * second task expects the File produced by the first as its extra. A request is accepted only
 * while the set is READY or SUCCESS_FINISH; in any other state the call is dropped without
 * invoking either callback.
 */
package com.pelnerex.smartword.function.netresourcecache

import com.pelnerex.smartword.GSApplication
import com.pelnerex.smartword.service.audioresourcemanager.utils.Callback
import com.pelnerex.smartword.service.audioresourcemanager.utils.TempFileDownloader
import com.pelnerex.smartword.service.audioresourcemanager.utils.error.TaskSetMismatchTypeError
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTask
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTaskSet
import com.pelnerex.smartword.util.retryutils.continuoustask.TaskCallback
import com.saltedfishcaptain.flog.FLog

import java.io.File

/**
 * 网络资源加载，资源类型是TempFileDownloader下载的
 */
class NetResourceLoader {

    private val context = GSApplication.getContext()

    /**
     * The set is created by tryInitTaskSet on the first valid loadData call.
     */
    private lateinit var taskSet: ContinuousTaskSet

    /**
     * These fields are overwritten on each accepted request and are read at run time, not captured
     * when the tasks are built.
     */
    private lateinit var item: NetResourceCacheDB.Item
    private lateinit var onSuccess: ()->Unit
    private lateinit var onFail: (message:String)->Unit
    private lateinit var fileChecker: (File)->Boolean

    fun loadData(
        item: NetResourceCacheDB.Item,
        onSuccess: () -> Unit,
        onFailed: (message: String) -> Unit,
        fileChecker:(File)->Boolean = {true}
    ){
        FLog.d().singleLine().tag("NetResourceLoader").print("add task:${item}")
        if (item.key.isNotEmpty() && item.url.isNotEmpty()) {
            tryInitTaskSet()
            when(taskSet.state){
                // A null state or a set that is still running ignores the new request, and neither
                // onSuccess nor onFailed is called for it.
                null->{}
                ContinuousTaskSet.State.SUCCESS_FINISH,ContinuousTaskSet.State.READY->{
                    this.item = item
                    this.onSuccess = onSuccess
                    this.onFail = onFailed
                    this.fileChecker = fileChecker
                    taskSet.resetState()
                    taskSet.start()
                }
                else -> {
                }
            }
        } else {
            // An empty key or URL fails immediately without creating or starting the task set.
            onFailed("Resource info lack!")
        }
    }

    /**
     * 尝试初始化下载任务集合
     */
    private fun tryInitTaskSet(){
        // Returning early keeps the two tasks from being added a second time on later calls.
        if(this::taskSet.isInitialized){
            return
        }
        this.taskSet = ContinuousTaskSet(object: ContinuousTaskSet.Callback {
            override fun onSuccess(extra: Any?) {
                this@NetResourceLoader.onSuccess()
            }

            override fun onFailed(extra: Any?) {
                // Any detail carried in extra is dropped, so callers always receive the same fixed
                // message.
                this@NetResourceLoader.onFail("Loader Failed")
            }

            override fun onMessage(extra: Any?) {
            }
        })
        taskSet.addTask(object : ContinuousTask() {
            override fun run(taskCallback: TaskCallback, extra: Any?) {
                downloadResource(taskCallback)
            }

            fun downloadResource(taskCallback: TaskCallback) {
                // item.url is read from the field when the task runs.
                TempFileDownloader().download(context, item.url, object : Callback<File> {
                    override fun onSuccess(result: File?) {
                        taskCallback.onSuccess(result)
                    }

                    override fun onFailed(exception: Exception?) {
                        // When the exception or its message is null, the callback falls back to a
                        // generic "Download error".
                        taskCallback.onFailed(exception?.message ?: "Download error")
                    }
                })
            }
        })
        taskSet.addTask(object : ContinuousTask() {
            override fun run(taskCallback: TaskCallback, extra: Any?) {
                // A null or non-File extra, such as a null download result, throws
                // TaskSetMismatchTypeError instead of reporting through taskCallback.
                if (extra is File) {
                    if(this@NetResourceLoader.fileChecker(extra)){
                        addResource(taskCallback, extra)
                    }else{
                        taskCallback.onFailed("fileChecker failed")
                    }
                } else {
                    throw TaskSetMismatchTypeError()
                }
            }

            fun addResource(taskCallback: TaskCallback, extra: File) {
                // The whole file is read into memory. NetResourceCacheDB.insert catches its own
                // errors, so onSuccess is reported even if the row was not written.
                item.data = extra.readBytes()
                NetResourceCacheDB.insert(item)
                taskCallback.onSuccess(null)
            }
        })
    }
}
