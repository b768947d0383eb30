/*
 * Extension helpers on nullable receivers that forward null checks and string conversions to the
 * core DS object. The contracts let a true result smart-cast the receiver to non-null at the call
 * site.
 */
package com.pelnerex.smartword.util.data

import com.pelnerex.core.util.DS
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

// 检测对象是否不为null
@OptIn(ExperimentalContracts::class)
fun Any?.isNotNull(nullable: Boolean = false): Boolean {
    // Because of this contract, code inside an if that tests the call can use the receiver as
    // non-null without checking again.
    contract { returns(true) implies (this@isNotNull != null) }
    return DS.isNotNull(this, nullable)
}

// 检测集合是否不为空
@OptIn(ExperimentalContracts::class)
fun List<Any?>?.isNotEmpty(): Boolean {
    contract { returns(true) implies (this@isNotEmpty != null) }
    return DS.isNotEmpty(this)
}

// 如果数据不是null则为它,否则用默认数据
@ExperimentalContracts
fun <T> T?.safeTo(defaultValue: T, nullable: Boolean = false): T {
    return if (isNotNull(nullable)) this as T
    else defaultValue
}

// 返回一个int,如果数据为null或者不是int,则返回默认数据
fun String?.toInt(defaultValue: Int = 0, nullable: Boolean = false): Int {
    return DS.toInt(this, defaultValue, nullable)
}

// 返回一个long,如果数据为null或者不是long,则返回默认数据
fun String?.toLong(defaultValue: Long = 0L, nullable: Boolean = false): Long {
    return DS.toLong(this, defaultValue, nullable)
}

// 返回一个字符串,如果数据为null,则返回默认数据
fun String?.toString(defaultValue: String = "", nullable: Boolean = false): String {
    return DS.toString(this, defaultValue, nullable)
}

// 当Int?不是null时返回int,否则返回默认值;不允许为null时报警
fun Int?.safe(defaultValue: Int = 0, nullable: Boolean = true): Int {
    // An alert is raised only when nullable is false; with the default true, null.safe(5) just
    // returns 5.
    if (this == null && !nullable)
        ErrorCanary.alertError("Null Int")
    return this ?: defaultValue
}
