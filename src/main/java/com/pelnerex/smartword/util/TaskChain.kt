/*
 * Coalesces work per key: the first execute for a key runs its task on a single background thread.
 * Later calls with the same key, made before that task's callbacks finish, only queue their
 * callbacks. Those callbacks run in order on the same thread after the task.
 */
package com.pelnerex.smartword.util

import java.util.LinkedHashMap
import java.util.concurrent.Executors

class TaskChain {

    companion object {
        private const val DEFAULT_KEY = "MAIN"
    }

    private val unFinishTasks: MutableMap<String, MutableList<Runnable>> = LinkedHashMap()

    private val executor = Executors.newSingleThreadExecutor()

    fun execute(task: () -> Unit, callback: () -> Unit, key: String = DEFAULT_KEY) {
        execute(Runnable { task() }, Runnable { callback() }, key)
    }

    fun execute(task: Runnable, callback: Runnable, key: String = DEFAULT_KEY) {
        val list = unFinishTasks[key]
        if (list == null) {
            // The list is stored before submitting, so calls made while the task is pending join
            // it.
            unFinishTasks[key] = mutableListOf(callback)
            executor.execute {
                task.run()
                val runnables = unFinishTasks[key]
                if (runnables != null) {
                    for (runnable in runnables) {
                        runnable.run()
                    }
                }
                // Removed after the callbacks run, so the next call for this key starts a fresh
                // task.
                unFinishTasks.remove(key)
            }
        } else {
            // This call's own task is never run; only its callback is appended.
            list.add(callback)
        }
    }

}
