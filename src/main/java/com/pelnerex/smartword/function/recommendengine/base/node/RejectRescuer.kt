/*
 * Fallback for LooseRejectNode that collects rejected items during a round and may return one of
 * them when the source runs dry.
 */
package com.pelnerex.smartword.function.recommendengine.base.node

import java.io.Serializable

interface RejectRescuer<T>: Serializable {
    fun addRejected(e: T)

    /**
     * 调用此方法后，内部应该将被拒绝的连同自然结束时缓存过的对象一起丢弃
     */
    fun rescue(): T?

    /**
     * 正常取得结果时调用，此时不执行救助逻辑
     */
    fun onNextFinish()
}
