/*
 * Lets a host switch among three themes. The companion forwards only to objects that implement the
 * interface.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge

import android.app.Activity

interface ThemeChangeBridge {

    fun changeTo(activity: Activity, theme: Theme)

    companion object {
        // For any other object this is a silent no-op, and the caller gets no signal that nothing
        // changed.
        fun changeTo(bridge: Any, activity: Activity, theme: Theme) {
            if (bridge is ThemeChangeBridge) {
                bridge.changeTo(activity, theme)
            }
        }
    }

    enum class Theme {
        WHITE, GREEN, GREEN_FIGURE
    }
}
