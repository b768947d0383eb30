/*
 * Keeps only the most recent rejected item, so rejections A then B followed by exhaustion rescue
 * B.
 */
package com.pelnerex.smartword.function.recommendengine.base.node

class SelectLastRescuer<T>: BaseRejectRescuer<T>() {
    private var lastReject: T? = null

    override fun addRejected(e: T) {
        lastReject = e
    }

    override fun solveRescue(): T? = lastReject

    override fun clear() {
        lastReject = null
    }
}
