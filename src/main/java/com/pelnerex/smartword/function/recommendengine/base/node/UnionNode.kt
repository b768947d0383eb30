/*
 * Merges several nodes into one: next tries the sources in list order, while onRecommended and
 * onFinish are forwarded to every source.
 */
package com.pelnerex.smartword.function.recommendengine.base.node

//每次next都会从头开始，按顺序返回第一个非空结果
class UnionNode<T>(private val sources: List<RecommendNode<T>>,
                   override val logTag:String="",
                   override val name:String=""): RecommendNode<T> {
    override fun onRecommended(e: T) {
        sources.forEach{
            it.onRecommended(e)
        }
    }

    override fun onFinish() {
        sources.forEach{
            it.onFinish()
        }
    }

    override fun next(): T? {
        sources.forEach{
            val e = it.next()

            if (e != null)
                return e
        }

        // Reached only when every source returned null, including when sources is empty; the hook
        // does nothing here.
        onNextNull()
        return null
    }

    open fun onNextNull(){

    }
}
