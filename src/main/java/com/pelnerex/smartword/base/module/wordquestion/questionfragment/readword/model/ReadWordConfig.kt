/*
 * Gathers the read-word question's timings and switches into one object whose fields all have
 * defaults and can be changed after construction. Being both Parcelable and Serializable, it can
 * go into a Bundle or be stored whole.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
class ReadWordConfig(
    /**选好选项之后，提供给目标单词变到选项单词上延迟**/
    var switchDelay: Int = 1000,
    /**提供给用户加载题目及准备的时间**/
    var prepareDuration: Int = 1000,
    /**环形通讯失败之后的超时时间**/
    var viewTimeoutDuration: Int = 10000,
    /**真实数据发送播放的超时时间**/
    var realTimeoutDuration: Int = 5000,
    /**判断结果时的延迟**/
    var checkDuration: Int = 3000,

    /**读两遍的弹窗显示时间**/
    var readTwiceDialogDuration: Int = 1000,
    /**重读弹窗的显示时间**/
    var reReadDialogDuration: Int = 1000,

    //三轮的时候和选完了才会显示，一轮的时候只会在读完了才显示
    /**读三轮弹窗的显示时间**/
    var readTrainDialogDuration: Int = 1000,
    /**读三轮弹窗的标志位**/
    var isShowReadTrainDialog: Boolean = true,
    /**测试是否选词前就知道了单词**/
    var isTestAfterChooseKnow: Boolean = false,
    /**选择倒计时时间**/
    var chooseCountdownTime: Int = 5000,
    /**选择完成动画时间**/
    var chooseFinishAnimTime: Int = 500,
    /**选择完成后停留时间**/
    var chooseFinishStayTime: Int = 500
) : Parcelable, Serializable
