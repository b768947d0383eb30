/*
 * Holds a boolean answer lock that only lock and unLock can change.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence

/**
 * @desp 答题锁
 */
class QuestionLock {
    var isLock = false
        private set

    fun lock() {
        isLock = true
    }

    fun unLock() {
        isLock = false
    }
}
