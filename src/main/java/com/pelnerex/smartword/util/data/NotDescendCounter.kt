/*
 * Keeps the largest value seen, lowered to max if given. For example, with start 1 and max 8,
 * updating with 5 gives 5, then 9 gives 8.
 */
package com.pelnerex.smartword.util.data

/*
    只升不降的计数器,不超过 max
 */
class NotDescendCounter<R,T>(start: T,private val max: T? = null)where T:Comparable<R>{
    private var count:T = start
    fun updateAndGet(value:T):T{
        if (value > count as R){
            count = value
        }
        if (max!=null && count > max as R){
            count = max
        }
        return count
    }
}
