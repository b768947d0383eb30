/*
 * Contract for one link in a chain of nodes: next pulls a candidate, onRecommended and onFinish
 * travel down the chain, and the log helpers write to Logcat.
 */
package com.pelnerex.smartword.function.recommendengine.base.node

import android.util.Log
import com.pelnerex.smartword.function.recommendengine.base.Recommender

/**
 * 实现此接口的类，在next()前是必须要调用一次onRecommended(e:T)，可以外接一个bridge来应用
 * 此约束（必调用），也可以自行保证此约束。实现此接口，可以方便的实现责任链。
 *
 * 实现此接口的类的onFinish应该由用户自行决定。
 */
interface RecommendNode<T> : Recommender<T> {
    val logTag: String
    val name: String

    /**
     * Defaults to true, so log writes unless a node overrides this.
     */
    fun isDebug(): Boolean = true

    fun onRecommended(e: T)

    fun onFinish()

    fun onEvent(id: Int, extra: Any?) {}

    fun log(msg: String) {
        if (isDebug()) {
            Log.d(logTag, "[$name] $msg")
        }
    }

    fun logOnNext(e: T?) {
        // Only whether the result is null is logged, never the value itself.
        val msg = if (e === null) "next null" else "next value"
        log(msg)
    }
}
