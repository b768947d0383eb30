/*
 * Wraps a source node with a RejectCondition and forwards lifecycle calls down the chain.
 */
package com.pelnerex.smartword.function.recommendengine.base.node

/**
 * 此类在next方法中会调用rejectCondition的isReject方法。不给过的话就会接着调用source.next方法
 * 拿下一个。若source.next方法返回了null，此类就会返回null
 */
open class RejectNode<T>(
    protected val rejectCondition: RejectCondition<T>,
    protected val source: RecommendNode<T>,
    override val logTag: String = "",
    override val name: String = ""
): RecommendNode<T> {

    /**
     * The accepted item goes to the condition first and then down the chain, so every node learns
     * of the choice.
     */
    override fun onRecommended(e: T) {
        rejectCondition.onRecommended(e)
        source.onRecommended(e)
    }

    override fun onFinish() {
        rejectCondition.onFinish()
        source.onFinish()
    }

    /**
     * Loops over rejected items with no limit and ends only on an accepted item or on the source's
     * null.
     */
    override fun next(): T? {
        var n: T
        do {
            n = source.next()?: return null
        } while (rejectCondition.isReject(n))
        return n
    }
}
