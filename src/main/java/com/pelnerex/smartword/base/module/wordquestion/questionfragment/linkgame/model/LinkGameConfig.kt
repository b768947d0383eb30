/*
 * Carries the link game's timing and display settings. It is Parcelable and Serializable, so it
 * can go into a Bundle or Intent.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.model

import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@Parcelize
class LinkGameConfig(
        var timeoutDuration: Int = 0,  //超时时间
        var prepareDuration: Int = 0,    //准备时间
        var switchDelay: Int  = 1000,     //切换延迟
        var isShowPos: Boolean = true     //是否显示英文下标
) : Serializable, Parcelable
