/*
 * Serves items from a snapshot list that a SrcUpdater fills on the first next after construction
 * or after onFinish, then hands them out in order. The snapshot, the read index and the invalid
 * flag are the shared state, and onFinish resets all three so the next call reloads fresh data.
 * The top-level policies below match ListSrcUpdater's updatePolicy shape: they copy or filter the
 * source, then optionally sort it by a key.
 */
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
    /**
     * Starts as true so the very first next loads data.
     */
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

/**
 * src and target must be different lists, because target is cleared before the copy and clearing
 * it would also empty src.
 */
fun <T>natureCopyPolicy(src:List<T>, target: MutableList<T>) {
    target.clear()
    target.addAll(src)
}

/**
 * sortWith is stable, so items with equal keys keep their order from src.
 */
fun <T,R:Comparable<R>>ascendCopyPolicy(src:List<T>, target: MutableList<T>, compareBy: (T)->R) {
    natureCopyPolicy(src, target)
    // Lists of zero or one item are already ordered, so sorting is skipped.
    if(target.size> 1)
        target.sortWith(object :Comparator<T>{
            override fun compare(o1: T, o2: T): Int { return compareValues(compareBy(o1), compareBy(o2))}
        })
}

/**
 * Descends by swapping the compared keys rather than reversing the list, so items with equal keys
 * still keep their src order.
 */
fun <T,R:Comparable<R>>descendCopyPolicy(src:List<T>, target: MutableList<T>, compareBy: (T)->R) {
    natureCopyPolicy(src, target)
    if(target.size> 1)
        target.sortWith(object :Comparator<T>{
            override fun compare(o1: T, o2: T): Int { return compareValues(compareBy(o2), compareBy(o1))}
        })
}

/**
 * target ends up holding only the items that pass selector. If none pass, it is left empty.
 */
fun <T,R:Comparable<R>>ascendSelectPolicy(src:List<T>, target: MutableList<T>, selector:(T)->Boolean, compareBy: (T)->R) {
    // Clearing first means items from an earlier load never remain in the target.
    target.clear()
    for(i in src)
        if (selector(i))
            target.add(i)

    if(target.size> 1)
        target.sortWith(object :Comparator<T>{
            override fun compare(o1: T, o2: T): Int {
                return compareValues(compareBy(o1), compareBy(o2))
            }
        })
}

/**
 * Like ascendSelectPolicy but compares with swapped keys for descending order, so equal keys keep
 * their src order; if nothing matches, the target stays empty.
 */
fun <T, R:Comparable<R>>descendSelectPolicy(src:List<T>, target: MutableList<T>, selector:(T)->Boolean, compareBy: (T)->R) {
    target.clear()

    for(i in src)
        if (selector(i))
            target.add(i)

    if(target.size> 1)
        target.sortWith(object :Comparator<T>{
            override fun compare(o1: T, o2: T): Int {
                return compareValues(compareBy(o2), compareBy(o1))
            }
        })
}
