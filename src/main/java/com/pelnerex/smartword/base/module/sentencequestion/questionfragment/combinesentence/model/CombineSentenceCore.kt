/*
 * Holds three mutable String properties with defaults, in a data class that Parcelize makes
 * Parcelable and that also implements Serializable.
 */
package com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model

import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CombineSentenceCore(var sentence: String = "", var answer: String = "", var confuseSplit: String = "") : Parcelable, Serializable
