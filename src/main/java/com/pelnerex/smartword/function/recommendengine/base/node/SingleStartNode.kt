/*
 * Drives one full round per next: it pulls from the chain, runs delete and onRecommended on a hit,
 * and then calls onFinish every time, even when nothing was found.
 */
package com.pelnerex.smartword.function.recommendengine.base.node

import com.pelnerex.smartword.function.recommendengine.base.Recommender

class SingleStartNode<T>(
    private val delete: (T) -> Unit,
    private val source: RecommendNode<T>
): Recommender<T>  {
    override fun next(): T? {
        return source.next()?.apply { deleteAction(this) }.also {
            source.onFinish()
        }
    }

    private fun deleteAction(e: T) {
        delete(e)
        source.onRecommended(e)
    }
}
