/*
 * Holds a switch delay, default 2000, and a show-pos flag, passable as Parcelable or Serializable.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchsentence.model

import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@Parcelize
class SpellSentenceConfig(
    var switchDelay: Int = 2000,
    var isShowPos: Boolean = true
) : Parcelable, Serializable
