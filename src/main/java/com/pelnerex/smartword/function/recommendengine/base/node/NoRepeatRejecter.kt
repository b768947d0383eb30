/*
 * Rejects a candidate that equals the last item recorded through onRecommended; nothing is
 * rejected before the first record.
 */
package com.pelnerex.smartword.function.recommendengine.base.node

import android.util.Log

class NoRepeatRejecter<T>: RejectCondition<T> {
    private var lastRecommender: T? = null

    override fun isReject(e: T): Boolean {
        val last = lastRecommender
        if (last === null) {
            // 尚未记录上一个推荐时不拒绝
            return false
        }
        // Uses structural equality, so a distinct but equal object is still rejected.
        val equal = last == e
        if (equal) {
            Log.d("NoRepeatRejecter", "equal last:$lastRecommender this:$e")
        }
        return equal
    }

    override fun onRecommended(e: T) {
        lastRecommender = e
    }

    /**
     * Nothing is reset here, so the last recommendation is still remembered after a round ends.
     */
    override fun onFinish() {

    }
}
