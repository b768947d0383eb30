/*
 * Mutable settings, a switch delay and the isShowPos flag, that can be passed as Parcelable or
 * Serializable.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
class SingleSpellConfig(
    var switchDelay: Int = 1000,
    var isShowPos: Boolean = true,
) : Serializable, Parcelable
