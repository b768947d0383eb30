/*
 * Lets a host say whether another question follows. The companion check treats any object that
 * does not implement it as having a next one.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge

import android.app.Activity

//下一题类型预告
interface ProphetBridge {
    fun isHaveNext(activity: Activity): Boolean

    companion object {
        fun isHaveNext(bridge: Any, activity: Activity): Boolean {
            return if (bridge is ProphetBridge) {
                bridge.isHaveNext(activity)
            } else {
                // The default is true, unlike the false and 0 fallbacks in ContinuousRightBridge.
                true
            }
        }
    }
}
