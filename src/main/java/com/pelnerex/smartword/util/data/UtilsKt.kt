/*
 * Invokes creator once and returns its result.
 */
@file:JvmName("UtilsKt")

package com.pelnerex.smartword.util.data

fun <T> build(creator: () -> T): T {
    return creator()
}
