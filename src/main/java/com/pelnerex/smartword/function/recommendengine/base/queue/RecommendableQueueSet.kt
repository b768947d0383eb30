/*
 * Groups queues looked up by id and spreads set-wide operations across them. delete stops at the
 * first queue that removes the element, and contains stops at the first queue that holds it. Sizes
 * and estimates are summed, and dumps are concatenated in list order.
 */
package com.pelnerex.smartword.function.recommendengine.base.queue

import java.io.Serializable

class RecommendableQueueSet<T>
    (val queues: List<RecommendableQueue<T>>):Serializable {

    /**
     * 接口
     */
    fun getQueueData(queueID: Int, isNeedOnAssign: Boolean = false): List<T> =
        queue(queueID).let { if (isNeedOnAssign && (!it.isOnAssign)) emptyList() else it.dump() }

    fun delete(element: T): Boolean{
        queues.forEach {
            if (it.remove(element))
                return true
        }

        return false
    }

    fun add(queueID: Int, element: T) {
        queue(queueID).add(element)
    }

    /**
     * Throws NullPointerException when no queue has the id; with duplicate ids, the first queue in
     * the list wins.
     */
    fun queue(id:Int) = queues.find{ it.id == id }!!
    val allSize get() = queues.sumBy { it.size() }
    fun getSize(queueID: Int) = queue(queueID).size()
    fun contains(e:T): Boolean {
        queues.forEach {
            if(it.contains(e))
                return true
        }
        return false
    }

    fun clearAll(){
        queues.forEach { it.clear() }
    }

    fun pull(queueID:Int) = queue(queueID).pullAll()

    fun dump(queueID:Int) = queue(queueID).dump()

    /**
     * Adds up each queue's estimate, for example 1.5 and 2.0 give 3.5.
     */
    fun estimateTimesRemain():Float{
        var result:Float = 0F
        queues.forEach {
            result+=it.estimateTimesRemain()
        }
        return result
    }

    fun dumpAll(): List<T> {
        val result:MutableList<T> = ArrayList()
        queues.forEach { result.addAll(it.dump()) }
        return result
    }

    fun print() = queues.forEach { it.print() }
}
