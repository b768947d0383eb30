/*
 * Wraps a saved queue with a numeric id, and logs each add, clear and successful remove. Its
 * backing list is handed to an estimator that scales its remaining-times estimate by
 * estimatorMultiple.
 */
package com.pelnerex.smartword.function.recommendengine.base.queue

import com.pelnerex.smartword.function.recommendengine.base.remaintimesestimator.MultipleEstimator
import com.pelnerex.smartword.util.data.SavableQueue

/**
 * An empty saveKey stays empty; otherwise the id is appended, so saveKey words with id 2 becomes
 * words_2.
 */
class RecommendableQueue<T> (
    val id:Int,
    estimatorMultiple:Float=1F,
    saveKey:String="",
    logTag:String=saveKey,
    var isOnAssign:Boolean=false,
    ):SavableQueue<T>(if(saveKey.isEmpty()) saveKey else "${saveKey}_$id", logTag){
    /**
     * Gets the backing list through the src getter declared below, which works because src is
     * computed rather than stored.
     */
    private val estimator= MultipleEstimator(src, estimatorMultiple)

    override fun remove(e:T):Boolean{
        val result = super.remove(e)
        // Logs only when the element was actually found and removed.
        if (result) log("Remove █ queueId:$id e:$e")
        return result
    }

    override fun add(e:T, isSave:Boolean) {
        log("Add █ queueId:${id} e:${e}")
        super.add(e, isSave)
    }

    override fun clear() {
        log("Clear █ queueId:${id}")
        super.clear()
    }

    fun estimateTimesRemain(): Float {
        return estimator.estimateTimesRemain()
    }

    fun print() = log("Print █ $this")
    override fun toString(): String {
        return "QueueId:$id ${super.toString()}"
    }

    val src:ArrayList<T>
        get() = queue
}
