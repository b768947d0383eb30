package com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.model

import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

/**
 * 复习模式：
 * 1.当用户到点击图标没有点击消失之后，30秒后显示中文（所以高亮时间=30-15）
 * 2.当用户点击开始显示中文同时开始读音，点击再次点击读音（可重复直到答题结束）
 */
@Parcelize
data class ViewSentenceConfig(
        var notClickMiddleTime:Int = 15000,
        var notClickTime:Int = 30000
):Parcelable, Serializable
