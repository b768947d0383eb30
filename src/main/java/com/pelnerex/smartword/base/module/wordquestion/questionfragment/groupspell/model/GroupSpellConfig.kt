/*
 * Parcelable and Serializable holder for two settings: switchDelay, which defaults to 1000, and
 * isShowPos, which defaults to true.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.groupspell.model

import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@Parcelize
class GroupSpellConfig(var switchDelay: Int = 1000, var isShowPos: Boolean = true) : Parcelable, Serializable
