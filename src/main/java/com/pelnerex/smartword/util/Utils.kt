/*
 * Small top-level helpers that the rest of the app calls directly: membership tests, null-tolerant
 * and chainable list operations, copies into new lists, merging a collection's elements either
 * pairwise or by key, picking the larger or smaller of two values by a key, and a toast through
 * the application context. The functions hold no state and do not depend on one another, apart
 * from putIfAbsent, which uses belong.
 */
package com.pelnerex.smartword.util

import com.pelnerex.core.util.ToastUtil
import com.pelnerex.smartword.GSApplication

fun <T> T.belong(array: Array<T>) = array.contains(this)
fun <T> T.belong(list: List<T>) = list.contains(this)
fun <T> T.belong(set: Set<T>) = set.contains(this)
fun <T> T.outOf(list: List<T>): Boolean = !list.contains(this)
/**
 * Returns true only when the element was not present and has now been added, and false for a
 * duplicate, which leaves the set unchanged.
 */
fun <T> MutableSet<T>.putIfAbsent(element: T): Boolean {
    return if (element.belong(this)) {
        false
    } else {
        this.add(element)
        true
    }
}

/**
 * Math.random() is in [0, 1), so prob 0.3 gives true about 30% of the time, and any prob of 1 or
 * more always gives true.
 */
fun getProbTrue(prob: Double): Boolean {
    return Math.random() <= prob
}

fun <T> MutableList<T>?.removeOn(index: Int): T? {
    if (this == null) return null
    // Valid indexes are 0..size-1. For a list of size 3, index 3 fails because 2 < 3. On an empty
    // list, size-1 is -1, so every index returns null.
    if (index < 0 || size - 1 < index) return null
    return removeAt(index)
}

fun <T> mutableListAdd(list: Collection<T>): MutableList<T> {
    // A new list is returned even for empty input, so the caller can change the result without
    // touching the source.
    if (list.isEmpty()) return mutableListOf()
    val mutableList = mutableListOf<T>()
    mutableList.addAll(list)
    return mutableList
}

fun <T> arrayListAdd(list: Collection<T>): ArrayList<T> {
    if (list.isEmpty()) return ArrayList()
    val arrayList = ArrayList<T>()
    arrayList.addAll(list)
    return arrayList
}

/**
 * A null element is skipped, and the receiver is returned so calls can be chained.
 */
fun <E> MutableList<E>.addBuild(element: E?): MutableList<E> {
    if (element == null) return this
    add(element)
    return this
}

fun <E> MutableList<E>.addBuild(list: Collection<E>): MutableList<E> {
    if (list.isEmpty()) return this
    addAll(list)
    return this
}

/**
 * 给集合内元素合并。不改变原集合中元素，不做修改。
 * 与结果中已有元素都不能合并的元素才会被放入结果中。
 */
fun <T> Iterable<T>.selfMerge(
        merge: (T, T) -> Boolean
): MutableList<T> {
    // Each element is tested only against elements already kept, with the kept one as the first
    // argument of merge. For example, [1,2,3,4] with merge = same parity gives [1,2].
    val list: MutableList<T> = mutableListOf()
    /* 找不到可以合并的T时，放入list中 */
    for (t: T in this) {
        var find = false
        for (tt: T in list) {
            if (merge(tt, t)) {
                find = true
                break
            }
        }
        if (!find)
            list.add(t)
    }
    return list
}

/**
 * 用法同 selfMerge(merge)，结果放入destination中
 */
fun <T, C : MutableCollection<T>> Iterable<T>.selfMerge(
        destination: C,
        merge: (T, T) -> Boolean
): C {
    /* 找不到可以合并的T时，放入destination中 */
    for (t: T in this) {
        // Elements already in destination also count as kept, so they can absorb incoming
        // elements.
        var find = false
        for (tt: T in destination) {
            if (merge(tt, t)) {
                find = true
                break
            }
        }
        if (!find)
            destination.add(t)
    }
    return destination
}

/**
 * 给集合内元素合并。不改变原集合，而是直接修改元素，减少新元素的产生。
 *
 * @param findKey 找到给元素分组的规则。
 * @param mergeRule 把结果修改到参数1中。
 */
fun <T, K> Iterable<T>.selfMerge(
        findKey: (T) -> K,
        mergeRule: (T, T) -> Unit
): MutableList<T> {
    val list: MutableList<T> = mutableListOf()
    val map: MutableMap<K, T> = mutableMapOf()
    /* 找到可以合并的T，并放入map中 */
    for (t: T in this) {
        // The first element seen for a key is kept, and each later one is passed to
        // mergeRule(first, later) to be folded into it. The result follows the order in which each
        // key first appears, for example ["a1","a2","b1"] keyed by first letter gives two
        // elements.
        val key: K = findKey(t)
        val value: T? = map[key]
        if (value == null) {
            map[key] = t
        } else {
            mergeRule(value, t)
        }
    }
    list.addAll(map.values)
    return list
}

fun <T> Iterable<T>.selfMerge2(
        findKey: (T) -> String,
        mergeRule: (T, T) -> Unit
): MutableList<T> {
    val list: MutableList<T> = mutableListOf()
    val map: MutableMap<String, T> = mutableMapOf()
    /* 找到可以合并的T，并放入map中 */
    for (t: T in this) {
        // The same keyed merge as above, with the key fixed to String.
        val key: String = findKey(t)
        val value: T? = map[key]
        if (value == null) {
            map[key] = t
        } else {
            mergeRule(value, t)
        }
    }
    list.addAll(map.values)
    return list
}

/**
 * 给集合内元素合并
 */
fun <T, K, C : MutableCollection<T>> Iterable<T>.selfMerge(
        destination: C,
        findKey: (T) -> K,
        mergeRule: (T, T) -> Unit
): C {
    val map: MutableMap<K, T> = mutableMapOf()
    /* 找到可以合并的T，并放入map中 */
    for (t: T in this) {
        val key: K = findKey(t)
        val value: T? = map[key]
        if (value == null) {
            map[key] = t
        } else {
            mergeRule(value, t)
        }
    }
    // The merged values are appended after destination's existing contents, which are never used
    // as merge targets.
    destination.addAll(map.values)
    return destination
}

fun <C, K : Comparable<K>> selectBig(
        c1: C,
        c2: C,
        getKey: C.() -> K
): C {
    // On equal keys, selectBig returns c2 and selectSmall returns c1.
    return if (c1.getKey() > c2.getKey()) {
        c1
    } else {
        c2
    }
}

fun <C, K : Comparable<K>> selectSmall(
        c1: C, c2: C,
        getKey: (C.() -> K)
): C {
    return if (c1.getKey() > c2.getKey()) {
        c2
    } else {
        c1
    }
}

/**
 * 比较两个值，然后把选择结果设置回to
 */
fun <T, V> chooseSet(
        to: T, from: T,
        get: (T.() -> V),
        set: (T.(V) -> Unit),
        choose: (V, V) -> V
) {
    // Both values are read before to is written, and from is never changed. For example, get =
    // score, set = score setter and choose = max leaves the higher score in to.
    to.set(choose(to.get(), from.get()))
}

/**
 * Uses the application context, so it can be called without an Activity.
 */
fun toast(msg: String) {
    ToastUtil.toastShort(GSApplication.getContext(), msg)
}
