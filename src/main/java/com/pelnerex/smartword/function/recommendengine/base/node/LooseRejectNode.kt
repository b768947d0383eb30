/*
 * Filters a source like RejectNode, but passes each rejected item to a rescuer instead of
 * discarding it.
 */
package com.pelnerex.smartword.function.recommendengine.base.node

/**
 * 宽松的RejectNode。可以一直循环到source为null才停止，此时交由rejectRescuer救助。
 */
open class LooseRejectNode<T>(
    rejectCondition: RejectCondition<T>,
    private val rejectRescuer: RejectRescuer<T>,
    source: RecommendNode<T>
): RejectNode<T>(rejectCondition, source) {
    private val cycleCanary = CycleCanary(20)
    override fun next(): T? {
        while (true) {
            // On exhaustion the rescuer decides the result; with SelectLastRescuer, a source
            // yielding A, the item just recommended, then null still returns A.
            val n = source.next()?: return rejectRescuer.rescue()
            if (rejectCondition.isReject(n)) {
                rejectRescuer.addRejected(n)
            } else {
                // A normal result was found, so the rescuer drops the rejects it cached this
                // round.
                rejectRescuer.onNextFinish()
                return n
            }
        }
    }
}
