/*
 * Downloads a batch of audio resources into the network resource cache on a five-thread pool, and
 * tells registered subscribers when no download is pending. addTasks starts one tracked Task per
 * resource that is not already pending. Each Task runs checkAndLoad on the pool, and its
 * completion callback removes it from doingTask and calls invokeComplete. A failed download is
 * retried until its count passes MAX_FAILED_TIMES. After that the shared hasTaskFailed flag is set
 * and the task completes anyway. Subscribers are notified once and then dropped.
 */
package com.pelnerex.smartword.function.audioresource

import com.pelnerex.smartword.function.netresourcecache.NetResourceCacheDB
import com.pelnerex.smartword.function.netresourcecache.SyncNetResourceLoader
import com.pelnerex.smartword.model.word.AudioResource
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.util.media.Mp3Checker
import com.saltedfishcaptain.flog.FLog
import java.util.concurrent.Executors

/**
 * The constructor is private, so every caller shares the pending list and subscribers through
 * instance.
 */
class SimpleMultiResourceLoader private constructor() {
    companion object {
        private const val IS_LOG = true
        private const val LOG_TAG = "SimpleMultiResourceLoader"
        private const val MAX_FAILED_TIMES = 5

        val instance: SimpleMultiResourceLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SimpleMultiResourceLoader()
        }

        fun log(msg: String) {
            if (IS_LOG) {
                FLog.tag(LOG_TAG)
                    .singleLine()
                    .offset(1)
                    .print(msg)
            }
        }
    }

    private val executor = Executors.newFixedThreadPool(5)
    /**
     * Holds the tasks that have started and not yet completed. An empty list is what isComplete
     * reports as done.
     */
    private val doingTask = mutableListOf<Task>()
    private val completeSubscribers = mutableMapOf<String, Subscriber>()

    @Volatile
    private var hasTaskFailed = false

    fun isComplete(): Boolean {
        return doingTask.size == 0
    }

    /**
     * The probe Task is found in the list because Task equality compares only the resource and
     * ignores repeatTimes.
     */
    @Synchronized
    private fun contains(audio: AudioResource): Boolean {
        return doingTask.contains(Task(audio))
    }

    @Synchronized
    private fun addDoingTask(task: Task) {
        doingTask.add(task)
    }

    @Synchronized
    private fun removeDoingTask(task: Task) {
        doingTask.remove(task)
    }

    fun addTasks(tasks: List<AudioResource>) {
        // The failure flag is shared by all batches, so it is reset before a new batch is queued.
        hasTaskFailed = false
        for (task in tasks) {
            if (!contains(task)) {
                trigger(Task(task))
            }
        }
    }

    /**
     * If nothing is pending, the subscriber is answered at once on the caller's thread and is not
     * stored. Otherwise it replaces any subscriber held under the same key.
     */
    @Synchronized
    fun addCompleteSubscriber(key: String, subscriber: Subscriber) {
        if (isComplete()) {
            subscriber.onComplete(hasTaskFailed)
            return
        }
        completeSubscribers[key] = subscriber
    }

    @Synchronized
    fun removeCompleteSubscriber(key: String) {
        completeSubscribers.remove(key)
    }

    /**
     * This runs on a pool thread after each task finishes. Subscribers are notified only when the
     * last pending task is gone, and clearing the map means each one fires once.
     */
    private fun invokeComplete() {
        log("isComplete ${isComplete()}")
        if (!isComplete()) {
            return
        }
        synchronized(this) {
            for (entry in completeSubscribers.entries) {
                entry.value.onComplete(hasTaskFailed)
            }
            completeSubscribers.clear()
        }
    }

    /**
     * repeatTimes counts failed attempts for one resource and is changed in place across retries.
     */
    internal data class Task(
        val resource: AudioResource,
        var repeatTimes: Int = 0
    ) {
        override fun equals(other: Any?): Boolean {
            if(this === other) return true
            if(other == null) return false
            if(other !is Task) return false
            return other.resource == resource
        }

        override fun hashCode(): Int {
            return resource.hashCode()
        }
    }

    interface Subscriber {
        fun onComplete(hasTaskFailed: Boolean)
    }

    private fun trigger(task: Task) {
        log("Start| $task")
        // The task is recorded before it is handed to the pool, so a second addTasks for the same
        // resource skips it.
        addDoingTask(task)
        executor.execute { checkAndLoad(task) {
            log("Complete| $task")
            removeDoingTask(it)
            invokeComplete()
        }}
    }

    private fun checkAndLoad(
        task: Task,
        complete: (item: Task) -> Unit
    ) {
        val audioResource = task.resource
        val key = AudioResourceExplorer.convertKey(audioResource.id, audioResource.type)
        val item = NetResourceCacheDB.get(key)
        // A cached entry is reused only when its URL matches, so a changed URL forces a new
        // download under the same key.
        if (item != null && item.url == audioResource.url) {
            log("exist res:${audioResource} item:$item")
            //已存在
            complete.invoke(task)
            return
        }
        log("OnceLoadStart:$task")
        val loader = SyncNetResourceLoader()
        loader.loadData(
            item = NetResourceCacheDB.Item(
                key = key, url = audioResource.url
            ),
            onSuccess = {
                log("OnceLoadSuccess:$audioResource")
                complete.invoke(task)
            },
            onFailed = {
                log("OnceLoadFailed:$it")
                task.repeatTimes++
                if (task.repeatTimes > MAX_FAILED_TIMES) {
                    // With MAX_FAILED_TIMES at 5, this branch is reached on the sixth failure:
                    // repeatTimes climbs from 1 to 6, and only 6 is greater than 5.
                    ErrorCanary.alertError("多次下载失败", "audioResource:$audioResource")
                    hasTaskFailed = true
                    complete.invoke(task)
                } else {
                    // The retry goes through the cache check again and then reloads, recursing on
                    // the same pool thread.
                    checkAndLoad(task, complete)
                }
            },
            fileChecker = {
                Mp3Checker.isValidMp3(it)
            }
        )
    }
}
