/*
 * Filter used by RejectNode: isReject judges each candidate, and onRecommended feeds accepted
 * items back so later judgements can depend on history.
 */
package com.pelnerex.smartword.function.recommendengine.base.node

import java.io.Serializable

interface RejectCondition<T>: Serializable {
    /**
     * 在next方法中会调用，返回true表示拒绝接收
     */
    fun isReject(e: T): Boolean

    /**
     * next方法返回的对象被采用时调用此方法
     */
    fun onRecommended(e: T)

    /**
     * 自身内部的所有状态相关清理都在此方法实现
     */
    fun onFinish()
}
