/*
 * Mutable timing settings with defaults, passable between components as Parcelable or
 * Serializable.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchoosechineseorigin.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
class WatchToChooseConfig(
    var switchDelay: Int = 1000, //切换题目时间
    var wrongSwitchDelay: Int = 1000, //错误时切换题目延迟
    var timeoutDuration: Int = 5000, //倒计时时间
    var chooseFinishAnimTime: Int = 500, //选择完成动画时长
    var knowTimeOut: Int = 2000, //认识超时时间
    var miniStrengthenStudyDur: Int = 1000, //最短强化时长
    var specialRightDelay: Int = 1000, //特殊正确延迟
    var realTimeoutDuration: Int = 5000, //真实的超时时长
) : Serializable, Parcelable
