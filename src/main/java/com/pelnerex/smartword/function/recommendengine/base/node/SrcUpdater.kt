/*
 * Declares a serializable callback that receives a mutable list to change in place.
 */
package com.pelnerex.smartword.function.recommendengine.base.node

import java.io.Serializable

interface SrcUpdater<T>: Serializable{
    fun update(target: MutableList<T>)
}
