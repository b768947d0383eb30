/*
 * Calls realLoader repeatedly until it yields data that isRepeat does not judge equal to
 * lastRecord. get reads lastRecord but never assigns it; clear or outside code sets it.
 */
package com.pelnerex.smartword.util.data

import android.util.Log

/*
    多次尝试获取数据,当获取到的数据,与之前记录的一样就继续获取
 */
open class NoRepeatLoader<T>(
    private val realLoader:()->T?,
    private val cycleRescue: CycleRescue = CycleRescue(1000) { // 循环次数过多时报警
        Log.e(LOG_TAG, "Cycle too many Times! Just shutdown!")
    }, private val isRepeat:(T,T)->Boolean = {last, current -> //判断是否重复的规则
        last==current
    }
) {
    var lastRecord:T? = null
    fun clear() {
        lastRecord = null
    }
    fun get(): T? {
        var record:T? = null
        var times = 0
        while (true){
            //防止出现死循环
            if (++times >= cycleRescue.maxCycleTimes){
                cycleRescue.alerter()
                return record
            }
            //如果无法读取到,就返回上一次读取到的数据
            val data = realLoader() ?: return record
            //当且仅当这个数据,与之前的一样,继续
            if (!isSameAsRecord(data)) return data
            record = data
        }
    }
    /*
        判断数据是否与上一次的记录重复
     */
    private fun isSameAsRecord(data: T): Boolean {
        // With no lastRecord nothing counts as a repeat, so the first non-null load is returned.
        return if (lastRecord == null) false
        else isRepeat(lastRecord!!,data)
    }
    class CycleRescue(val maxCycleTimes:Int,val alerter:()->Unit)
    companion object {
        const val LOG_TAG = "NoRepeatLoader"
        const val DEBUG = false
    }
}
