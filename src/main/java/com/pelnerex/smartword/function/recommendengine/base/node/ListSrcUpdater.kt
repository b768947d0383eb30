/*
 * Fetches a fresh source list on every update and leaves it to the policy, such as
 * natureCopyPolicy, to fill the target.
 */
package com.pelnerex.smartword.function.recommendengine.base.node

class ListSrcUpdater<T>(
    private val srcGetter: () -> List<T>,
    private val updatePolicy: (src: List<T>, target: MutableList<T>) -> Unit,
): SrcUpdater<T> {
    override fun update(target: MutableList<T>) {
        updatePolicy(srcGetter(), target)
    }
}
