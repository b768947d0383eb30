/*
 * Makes the target hold at most one item: the getter's value, or nothing when the getter returns
 * null.
 */
package com.pelnerex.smartword.function.recommendengine.base.node

class SingleSrcUpdater<T>(
    private val srcGetter: () -> T?,
): SrcUpdater<T> {
    override fun update(target: MutableList<T>) {
        target.clear()
        srcGetter()?.apply {
            target.add(this)
        }
    }
}
