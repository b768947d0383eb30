/*
 * Single-method source of recommendations, where next() may return null when nothing is left.
 */
package com.pelnerex.smartword.function.recommendengine.base

import java.io.Serializable

interface Recommender<T>: Serializable  {
    /**
     * 允许返回null
     */
    fun next(): T?
}
