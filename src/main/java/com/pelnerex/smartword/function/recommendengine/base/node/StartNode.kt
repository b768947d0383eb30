/*
 * Takes up to amount items from a source node on each call. For every item it returns, it runs the
 * delete callback and then reports the item back to the source through onRecommended. With
 * isDeleteInstant, each item is handled as soon as it is taken; otherwise it is handled only after
 * the whole batch is collected. source.onFinish always runs last.
 */
package com.pelnerex.smartword.function.recommendengine.base.node

import java.io.Serializable

class StartNode<T> (private val amount: Int,
                    private val isDeleteInstant:Boolean,
                    private val delete: (T)->Unit,
                    private val source: RecommendNode<T>
):Serializable{
    fun next(): List<T> {
        val result:MutableList<T> = ArrayList()

        for(i in 1..amount) {
            // Stops early once the source returns null, so amount 3 with two available items
            // yields a list of two.
            val currentData = source.next() ?: break
            result.add(currentData)
            if (isDeleteInstant)
                deleteAction(currentData)
        }

        if (!isDeleteInstant)
            for (i in result)
                deleteAction(i)

        source.onFinish()
        return result
    }

    private fun deleteAction(e:T){
        delete(e)
        source.onRecommended(e)
    }
}
