/*
 * rescue() asks the subclass for a result and then clears, so rejected items never carry over into
 * the next round.
 */
package com.pelnerex.smartword.function.recommendengine.base.node

abstract class BaseRejectRescuer<T>: RejectRescuer<T> {
    override fun rescue(): T? {
        val res = solveRescue()
        clear()
        return res
    }

    override fun onNextFinish() {
        clear()
    }

    abstract fun solveRescue(): T?

    abstract fun clear()
}
