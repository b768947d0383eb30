/*
 * Extension checks for type, nullness and list or array indexes that report failures through
 * ErrorCanary.alertError and then return a fallback or false instead of throwing, so callers keep
 * running.
 */
@file:JvmName("ErrorCanaryKt")

package com.pelnerex.smartword.util.errorcanary

import com.saltedfishcaptain.flog.FLog
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

inline fun <reified T> Any.mustbe(msg: String = ""): Boolean {
    val isType = this is T
    if (!isType) ErrorCanary.alertError("ShouldNotBeWrongType", "$this should be $msg")
    return isType
}

/**
 * A null receiver yields defaultValue; the alert is skipped only when nullable is true.
 */
fun <T> T?.noNull(defaultValue: T, msg: String = "", nullable: Boolean = false): T {
    if (this == null) {
        if (!nullable) ErrorCanary.alertError("ShouldNotBeNull", "[$msg] default:[$defaultValue]")
        return defaultValue
    }
    return this
}

@OptIn(ExperimentalContracts::class)
fun <T> T?.mustNotNull(msg: String = ""): Boolean {
    // Lets the compiler smart-cast the receiver to non-null wherever a true result is checked.
    contract { returns(true) implies (this@mustNotNull != null) }
    if (this == null) {
        ErrorCanary.alertError("ShouldNotBeNull", "[$msg]")
        return false
    }
    return true
}

@OptIn(ExperimentalContracts::class)
fun <T> T?.nullCanary(msg: String = "", nullable: Boolean = true): Boolean {
    contract { returns(true) implies (this@nullCanary != null) }
    if (this == null) {
        // With nullable true this only logs under the nullCanary tag; with false it raises a full
        // alert.
        if (nullable) FLog.e().singleLine().tag("nullCanary").print(msg)
        else ErrorCanary.alertError("ShouldNotBeNull", "[$msg]")
        return false
    }
    return true
}

fun <T> T?.alertNull(msg: String = ""): T? {
    if (this == null) ErrorCanary.alertError("ShouldNotBeNull", msg)
    return this
}

/**
 * Always alerts and returns the shared NULL instance declared below.
 */
fun nullAlert(msg: String = ""): Null {
    ErrorCanary.alertError("ShouldNotAppear,ReturnNull", msg)
    return NULL
}

fun <T> List<T>.safeGet(index: Int, defaultValue: T, msg: String = ""): T =
    if (this.isEmpty()) {
        ErrorCanary.alertError("IndexOutOfBounds", "[$msg] index:$index size:0 default:[$defaultValue]")
        defaultValue
    } else {
        // Out-of-range indexes are clamped after the alert: with size 3, index 5 returns element 2
        // and index -1 returns element 0.
        var (validIndex, valid) = validIndex(this.size, index)
        if (!valid) ErrorCanary.alertError("IndexOutOfBounds", "[$msg] index:$index size:${this.size}")
        this[validIndex]
    }

/**
 * Clamps into 0..size-1; size 0 would give -1, which is why each caller handles empty collections
 * first.
 */
private fun validIndex(size: Int, index: Int): Pair<Int, Boolean> = when {
    index < 0 -> 0 to false
    index >= size -> (size - 1) to false
    else -> index to true
}

fun <T> List<T>.safeGet(index: Int, msg: String = ""): T? =
    if (this.isEmpty()) {
        ErrorCanary.alertError("IndexOutOfBounds", "[$msg] index:$index size:0")
        // An empty list returns null instead of a default.
        null
    } else {
        var (validIndex, valid) = validIndex(this.size, index)
        if (!valid) ErrorCanary.alertError("IndexOutOfBounds", "[$msg] index:$index size:${this.size}")
        this[validIndex]
    }


fun <T> Array<out T>.safeGet(
    index: Int,
    defaultValue: T,
    msg: String = "",
    errorOutHandler: ErrorOutHandler? = null
): T =
    if (this.isEmpty()) {
        ErrorCanary.alertError(
            "IndexOutOfBounds",
            "[$msg] index:$index size:0 default:[$defaultValue]",
            errorOutHandler
        )
        defaultValue
    } else  {
        var (validIndex, valid) = validIndex(this.size, index)
        // errorOutHandler is forwarded here too, so a handler can absorb both the empty and the
        // out-of-range alerts.
        if (!valid) ErrorCanary.alertError("IndexOutOfBounds", "[$msg] index:$index size:${this.size}", errorOutHandler)
        this[validIndex]
    }


val NULL = Null()
