/*
 * Same eight timing fields and defaults as WatchToChooseConfig, plus the isShowPos flag, passable
 * as Parcelable or Serializable.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchooseenglishorigin.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Defaults are duplicated from WatchToChooseConfig rather than shared, so changing one class
 * leaves the other's values untouched.
 */
@Parcelize
class WatchToChooseEnglishConfig(
    var isShowPos: Boolean = true, //是否显示词性
    var switchDelay: Int = 1000, //切换题目时间
    var wrongSwitchDelay: Int = 1000, //错误时切换题目延迟
    var timeoutDuration: Int = 5000, //倒计时时间
    var chooseFinishAnimTime: Int = 500, //选择完成动画时长
    var knowTimeOut: Int = 2000, //认识超时时间
    var miniStrengthenStudyDur: Int = 1000, //最短强化时长
    var specialRightDelay: Int = 1000, //特殊正确延迟
    var realTimeoutDuration: Int = 5000, //真实的超时时长
) : Serializable, Parcelable
