/*
 * Caches the result of dataGetter until overdue() or pull() marks it stale, and keeps the previous
 * value in lastData.
 */
package com.pelnerex.smartword.util.data

import java.io.Serializable

class TransientData<D>(private val dataGetter: () -> D?, private val allowNull: Boolean = true) :
    Serializable {
    private var _data: D? = null
    private var lastData: D? = null
    private var isOverdue = true


    var data: D?
        get() {
            if (isNeedReload()) {
                _data = dataGetter()
                isOverdue = false
            }
            return _data
        }
        set(value) {
            lastData = _data
            _data = value
            isOverdue = false
        }

    private fun isNeedReload(): Boolean {
        if (isOverdue) return true // 是否过期
        // With allowNull false, a null cache forces dataGetter to run on every read.
        if (_data == null && !allowNull) return true // 是否需要获取null值
        return false
    }

    fun overdue() {
        lastData = _data
        isOverdue = true
        _data = null
    }


    fun lastData(): D? {
        return lastData
    }

    fun pull(): D? {
        // Reading first may load the value; overdue() then moves it into lastData.
        val data = this.data
        overdue()
        return data
    }

}
