/*
 * beforeChange approves a change only while the old value is null, so a non-null value blocks
 * approval of every later write.
 */
package com.pelnerex.smartword.util.data

import com.pelnerex.smartword.util.data.delegate.ObservableProperty
import java.io.Serializable
import kotlin.reflect.KProperty

/*
    代理属性，final property 的 非final 版本
    一个变量,只允许初始化一次,已有值时拒绝再次赋值
 */
class OnceInitDelegate<T> : ObservableProperty<T>(null), Serializable {
    override fun beforeChange(property: KProperty<*>, oldValue: T?, newValue: T?): Boolean =
        oldValue == null
}
