/*
 * Holds the listen-and-choose question's timing settings as mutable properties with defaults. It
 * is Parcelable and Serializable, so it can be put in a Bundle or Intent.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.listenchoosechineseorigin.model

import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@Parcelize
class ListenToChooseConfig(
        var switchDelay: Int = 1000,           //文字切换时间
        var wrongSwitchDelay: Int = 1000,      //错误切换时间
        var timeoutDuration: Int = 5000,       //超时时间
        var chooseFinishAnimTime: Int = 500,   //选择完毕动画展示时间
        var knowTimeOut: Int = 8000,           //认识超时
        var miniStrengthenStudyDur: Int = 1000, //迷你强化学习时长(ms)
        var specialRightDelay: Int = 1000,
        var realTimeoutDuration: Int = 5000     //超时时间
) : Parcelable, Serializable
