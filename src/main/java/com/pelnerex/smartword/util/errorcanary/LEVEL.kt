package com.pelnerex.smartword.util.errorcanary

/**
 * The levels run from strictest to most lenient.
 */
enum class LEVEL {
    /**
     * 报错, 抛错
     */
    IMPORTANT,

    /**
     * 报错, 不抛错
     */
    NOT_IMPORTANT,

    /**
     * 不报错
     */
    NULLABLE
}
