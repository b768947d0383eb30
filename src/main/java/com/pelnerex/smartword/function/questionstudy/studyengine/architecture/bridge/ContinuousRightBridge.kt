/*
 * Declares a bridge that shows an encouragement animation for a run of correct answers and reports
 * the current count. The companion functions accept any object and delegate only when it
 * implements the interface. Otherwise they return false or 0, so callers need no type check of
 * their own.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge

import android.app.Activity

import com.pelnerex.smartword.widget.rewardview.ReviewAnimatorView

import java.io.Serializable

/**
 * 多少题判定逻辑的抽象
 */
interface ContinuousRightBridge : Serializable {
    /**
     * 播放多少题鼓励动画
     */
    fun showContinuousRightAnim(activity: Activity, animView: ReviewAnimatorView): Boolean

    /**
     * 获取当前多少题
     */
    fun getCurrentContinuousRightCount(activity: Activity): Int

    companion object {
        fun showContinuousRightAnim(
            bridge: Any,
            activity: Activity,
            animView: ReviewAnimatorView
        ): Boolean = if (bridge is ContinuousRightBridge) {
            bridge.showContinuousRightAnim(
                activity,
                animView
            )
        } else {
            false
        }

        fun getCurrentContinuousRightCount(
            bridge: Any,
            activity: Activity
        ): Int = if (bridge is ContinuousRightBridge) {
            bridge.getCurrentContinuousRightCount(
                activity
            )
        } else {
            0
        }
    }
}
