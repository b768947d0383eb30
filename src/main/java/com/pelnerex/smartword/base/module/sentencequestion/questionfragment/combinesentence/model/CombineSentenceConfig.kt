/*
 * Holds three mutable Int settings, each defaulting to 1000, in a data class that can be parceled
 * and serialized.
 */
package com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model

import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CombineSentenceConfig(var wordFlyTime: Int = 1000, var splitFactorCountdown: Int = 1000, var disturbFactorCountdown: Int = 1000
) : Parcelable, Serializable {
    companion object {
        /**
         * Calls each supplier exactly once, in argument order, and passes the results positionally
         * to the constructor.
         */
        fun build(wordFlyTime: () -> Int, splitFactorCountdown: () -> Int, disturbFactorCountdown: () -> Int) =
                CombineSentenceConfig(wordFlyTime.invoke(), splitFactorCountdown.invoke(), disturbFactorCountdown.invoke())
    }
}
