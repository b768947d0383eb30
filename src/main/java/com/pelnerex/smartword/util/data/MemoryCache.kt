/*
 * A memory cache that builds each value with creator on the first request for its key and keeps it
 * until clear.
 */
package com.pelnerex.smartword.util.data

import java.io.Serializable

/*
    按key懒加载并缓存值的内存缓存
*/
class MemoryCache<K, V>(private val creator: (key: K) -> V) : Serializable {
    private val cache = mutableMapOf<K, V>()
    /**
     * getOrPut also reruns creator when the stored value is null.
     */
    fun getValue(key: K): V = cache.getOrPut(key) { creator(key) }
    fun clear() {cache.clear()}
    fun getValues(): Collection<V> =  cache.values
    fun getKeys(): Set<K> =  cache.keys
    fun getEntries(): Set<Map.Entry<K, V>> =  cache.entries
}
