/*
 * Converts nullable strings into strings, ints, and string or int lists. It substitutes default
 * values and reports failures to ErrorCanary according to a LEVEL. The single-S functions do the
 * conversion and can return null only for IMPORTANT failures. The double-S wrappers first reject
 * IMPORTANT calls whose ErrorOutHandler has not taken over, then unwrap with !!. Every failure
 * path goes through dealError. Int lists are split first and then parsed token by token, with a
 * private handler collecting errors from both stages.
 */
package com.pelnerex.smartword.util.errorcanary

import com.pelnerex.smartword.util.mutableListAdd
import java.util.StringTokenizer

/**
 * When true, dealError returns the default without alerting for any failure its two earlier checks
 * did not already settle.
 */
private const val IS_IN_DEVELOP = false
// 为 0 时不检查size
private const val NO_EXPECT_LIST_MIN_SIZE = 0


fun String?.toSIntList(msg: String = "", divider: String = ",", expectMinSize: Int = NO_EXPECT_LIST_MIN_SIZE, defaultValue: List<Int> = emptyList(), level: LEVEL = LEVEL.NOT_IMPORTANT, errorOutHandler: ErrorOutHandler? = null): List<Int>? {

    val throwHandler = ErrorOutHandler()
    val stringList = toSSStringList(msg, divider, expectMinSize, level = level, errorOutHandler = throwHandler)
    // Each token is parsed at the default NOT_IMPORTANT level, so a bad token such as "x" becomes
    // 0 and the caller's level applies only to the list as a whole.
    val targetList = stringList.map { string -> string.toSSInt(msg, errorOutHandler = throwHandler) }

    // 没有出错且不为空时直接返回转换结果
    if (!throwHandler.isError && !throwHandler.isNull) {
        return targetList
    }

    // Pads the default with zeros up to expectMinSize, so an empty default with expectMinSize 2
    // becomes [0, 0].
    val newDefaultValue = validateDefaultValue(defaultValue, expectMinSize, 0)

    return dealError(
        isNull = throwHandler.isNull,
        errorOutHandler = errorOutHandler,
        defaultValue = newDefaultValue,
        level = level,
        subject = "NDS : ERROR TO Int LIST",
        msg = "$msg size:${targetList.size}"
    )
}

fun String?.toSSIntList(msg: String = "", divider: String = ",", expectMinSize: Int = NO_EXPECT_LIST_MIN_SIZE, defaultValue: List<Int> = emptyList(), level: LEVEL = LEVEL.NOT_IMPORTANT, errorOutHandler: ErrorOutHandler? = null): List<Int> {
    // Once this check passes, the !! below cannot throw. dealError yields null only for IMPORTANT
    // when the handler is not out, and IMPORTANT only gets past this check when it is.
    if (!checkAllowUseDefaultValue(level, errorOutHandler)) {
        ErrorCanary.alertError("NDS : ERROR TO Int LIST [$level]", msg)
        return defaultValue
    }

    return toSIntList(msg, divider, expectMinSize, defaultValue, level, errorOutHandler)!!
}

fun String?.toSStringList(msg: String = "", divider: String = ",", expectMinSize: Int = NO_EXPECT_LIST_MIN_SIZE, defaultValue: List<String> = emptyList(), level: LEVEL = LEVEL.NOT_IMPORTANT, errorOutHandler: ErrorOutHandler? = null): List<String>? {
    if (isBaseStringEmpty()) {
        return dealError(isNull = true, errorOutHandler = errorOutHandler, defaultValue = validateDefaultValue(defaultValue, expectMinSize, ""), level = level, subject = "NDS : ERROR TO STRING LIST", msg = "$msg empty list")
    }

    // StringTokenizer treats each character of divider as a separator and drops empty tokens, so
    // "1,,2" gives ["1", "2"].
    val result = sliceString(this!!, divider)

    // With expectMinSize 0 this always passes. Two tokens against expectMinSize 3 fall through to
    // the error path with isNull false.
    if (result.size >= expectMinSize) {
        return result
    }

    return dealError(isNull = false, errorOutHandler = errorOutHandler, defaultValue = validateDefaultValue(defaultValue, expectMinSize, ""), level = level, subject = "NDS : ERROR TO STRING LIST", msg = "$msg size:${result.size}")
}

private fun sliceString(src: String?, divider: String): List<String> {
    val result = mutableListOf<String>()
    val stringTokenizer = StringTokenizer(src, divider)
    while (stringTokenizer.hasMoreTokens()) {
        result.add(stringTokenizer.nextToken())
    }

    return result
}

fun String?.toSSStringList(msg: String = "", divider: String = ",", expectMinSize: Int = NO_EXPECT_LIST_MIN_SIZE, defaultValue: List<String> = emptyList(), level: LEVEL = LEVEL.NOT_IMPORTANT, errorOutHandler: ErrorOutHandler? = null): List<String> {
    if (!checkAllowUseDefaultValue(level, errorOutHandler)) {
        ErrorCanary.alertError("NDS : ERROR TO STRING LIST [$level]", msg)
        return defaultValue
    }

    return toSStringList(msg, divider, expectMinSize, defaultValue, level, errorOutHandler)!!
}

fun String?.toSString(msg: String = "", defaultValue: String = "", level: LEVEL = LEVEL.NOT_IMPORTANT, errorOutHandler: ErrorOutHandler? = null): String? {
    if (isBaseStringEmpty()) {
        return dealError(true, errorOutHandler, defaultValue, level, "NDS : ERROR TO STRING", msg)
    }

    return this
}

fun String?.toSInt(msg: String = "", defaultValue: Int = 0, level: LEVEL = LEVEL.NOT_IMPORTANT, errorOutHandler: ErrorOutHandler? = null): Int? {
    if (isBaseStringEmpty()) {
        return dealError(true, errorOutHandler, defaultValue, level, "NDS : ERROR TO INT", msg)
    }

    // parseInt yields null when toInt throws, so "12a" is reported as a non-null failure.
    return parseInt(this) ?: dealError(false, errorOutHandler, defaultValue, level, "NDS : ERROR TO INT", msg)
}

fun String?.toSSInt(msg: String = "", defaultValue: Int = 0, level: LEVEL = LEVEL.NOT_IMPORTANT, errorOutHandler: ErrorOutHandler? = null): Int {
    if (!checkAllowUseDefaultValue(level, errorOutHandler)) {
        ErrorCanary.alertError("NDS : ERROR TO INT [$level]", msg)
        return defaultValue
    }

    return toSInt(msg, defaultValue, level, errorOutHandler)!!
}

private fun parseInt(source: String?) = kotlin.runCatching {
    source?.toInt()
}.getOrNull()

/**
 * 若 errorOutHandler 接管错误（isHandlerOut 为 true），只标记错误并返回默认值，不再上报
 */
private fun <D> dealError(isNull: Boolean, errorOutHandler: ErrorOutHandler?, defaultValue: D?, level: LEVEL, subject: String, msg: String): D? {
    // Checks run in this order: a NULLABLE null input gets the default silently, a handler that
    // has taken over is flagged and given the default, and develop mode gets the default. Only
    // after those is an alert raised, and IMPORTANT then returns null.
    if (isNullAndAllow(level, isNull)) {
        return defaultValue
    }

    return when {
        errorOutHandler?.isHandlerOut == true -> {
            errorOutHandler?.isError = true
            defaultValue
        }
        isInDevelop() -> {
            defaultValue
        }
        else -> {
            ErrorCanary.alertError("$subject [$level]", msg)
            when (level) {
                LEVEL.IMPORTANT -> null
                LEVEL.NOT_IMPORTANT, LEVEL.NULLABLE -> defaultValue
            }
        }
    }
}

/**
 * 当 LEVEL 为 NULLABLE，且 isNull 为 true 时允许通过并返回 defaultValue
 */
private fun isNullAndAllow(level: LEVEL, isNull: Boolean): Boolean {
    return level === LEVEL.NULLABLE && isNull
}

/**
 * IMPORTANT -> 仅当 errorOutHandler 接管错误时才可以使用默认值
 * NOT_IMPORTANT/NULLABLE -> 直接使用默认值
 */
private fun checkAllowUseDefaultValue(level: LEVEL = LEVEL.NOT_IMPORTANT, errorOutHandler: ErrorOutHandler? = null): Boolean {
    return when (level) {
        LEVEL.IMPORTANT -> errorOutHandler?.isHandlerOut == true
        LEVEL.NOT_IMPORTANT, LEVEL.NULLABLE -> true
    }
}

/**
 * Null and "" both count as empty; " " does not, and it reaches the parsers.
 */
private fun CharSequence?.isBaseStringEmpty() = this == null || isEmpty()

private fun <T> getExpectSizeList(expectMinSize: Int, value: T): List<T> {
    // Zero or negative counts give an empty list, so callers need no guard.
    if (expectMinSize <= 0) {
        return emptyList()
    }

    val resultList = mutableListOf<T>()
    for (i in 1..expectMinSize) {
        resultList.add(value)
    }
    return resultList
}

private fun <T> MutableList<T>.fillListToExpectSize(expectMinSize: Int, value: T) {
    // Only the shortfall is appended, so size 1 with target 3 adds two copies of value.
    if (expectMinSize <= size) {
        return
    }

    addAll(getExpectSizeList(expectMinSize - size, value))
}

private fun <T> validateDefaultValue(defaultValue: List<T>, expectMinSize: Int, fillValue: T): List<T> {
    if (expectMinSize <= defaultValue.size) {
        return defaultValue
    }

    // An empty default is padded silently. A short non-empty one, such as [5] for expectMinSize 3,
    // raises an alert and becomes [5, fill, fill].
    if (defaultValue.isNotEmpty()) {
        ErrorCanary.alertError("ValidateDefaultValue", "defaultValue too small, size:${defaultValue.size} expect:$expectMinSize")
    }

    val result = mutableListAdd(defaultValue)
    result.fillListToExpectSize(expectMinSize, fillValue)
    return result
}

private fun isInDevelop() = IS_IN_DEVELOP
