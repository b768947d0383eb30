package com.pelnerex.smartword.util.errorcanary

// 值始终为 null 的占位类型
class Null {
    /**
     * Nothing has no instances, so value can only ever be null.
     */
    val value: Nothing? = null
}
