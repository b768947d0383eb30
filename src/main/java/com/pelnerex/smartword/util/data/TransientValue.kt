/*
 * Caches valueGetter's result until overdue() is called; since isOverdue starts true, the first
 * read overwrites the constructor's _value.
 */
package com.pelnerex.smartword.util.data

class TransientValue<V> (
    private var _value: V,
    private val valueGetter: () -> V
) {
    private var isOverdue = true


    var value: V
        get() {
            if (isOverdue) {
                _value = valueGetter()
                isOverdue = false
            }
            return _value
        }
        private set(newVal) {
            _value = newVal
        }

    fun overdue() {
        isOverdue = true
    }


}
