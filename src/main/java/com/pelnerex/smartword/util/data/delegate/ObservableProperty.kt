/*
 * Kotlin property delegate that keeps one nullable value and lets subclasses veto assignments.
 * getValue returns the stored value as is, and setValue stores the new value only when
 * beforeChange, given the old and new values, returns true.
 */
package com.pelnerex.smartword.util.data.delegate

import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 可观察的代理属性，同 kotlin.properties.ObservableProperty，但值可以为 null（初始值常为 null），
 * 且可序列化：代理放在 Serializable 的类里时，值随外层对象一起保存。
 *
 * beforeChange 返回 false 时拒绝这次赋值。
 */
abstract class ObservableProperty<T>(initialValue: T?) : ReadWriteProperty<Any?, T?>, Serializable {
    /**
     * The value lives in the delegate instance, so every property using the same delegate object
     * reads and writes it.
     */
    private var value: T? = initialValue

    /**
     * Called before a new value is stored; returning false keeps the old value.
     */
    protected open fun beforeChange(property: KProperty<*>, oldValue: T?, newValue: T?): Boolean = true

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        if (beforeChange(property, this.value, value)) {
            this.value = value
        }
    }
}
