/*
 * Keeps the smallest value seen, raised to min if given. For example, with start 10 and min 3,
 * updating with 5 gives 5, then 1 gives 3.
 */
package com.pelnerex.smartword.util.data

/*
    只降不升的计数器,不低于 min
 */
class NotAscendCounter<R,T>(start: T,private val min: T? = null)where T:Comparable<R>{
    private var count:T = start
    fun updateAndGet(value:T):T{
        if (value < count as R){
            count = value
        }
        if (min!=null && count < min as R){
            count = min
        }
        return count
    }
}
