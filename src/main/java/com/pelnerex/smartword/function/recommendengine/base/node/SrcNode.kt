package com.pelnerex.smartword.function.recommendengine.base.node

/**
 * 到src数据用完还没有next，就会返回null
 */
open class SrcNode<T>(
    private val srcUpdater: SrcUpdater<T>,
    override val logTag: String = "",
    override val name: String = "",
): RecommendNode<T> {
    private val sortedSrcCopy = mutableListOf<T>()
    private var index: Int = 0
    private var isInvalidate = true

    override fun onRecommended(e: T) {
        // do nothing
    }

    override fun next(): T? {
        // 失效后的首次next用updater刷新排序集，此后从排序集中按序取
        if (isInvalidate) {
            srcUpdater.update(sortedSrcCopy)
            isInvalidate = false
        }
        // 越界不会报错，只会返回null
        return sortedSrcCopy.getOrNull(index++).apply {
            if (this === null) {
                onNextNull()
            }
        }.apply {
            logOnNext(this)
        }
    }

    override fun onFinish() {
        clear()
    }

    open fun onNextNull() {

    }

    private fun clear() {
        sortedSrcCopy.clear()
        index = 0
        isInvalidate = true
    }
}
