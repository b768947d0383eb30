/*
 * Formats a millisecond duration as HH:mm:ss using TimeUtil.
 */
package com.pelnerex.smartword.activity.study

import com.pelnerex.core.util.formate.TimeUtil

fun formatWordStudyTime(time: Long): String {
    return TimeUtil.formatMillisecond(time, "HH:mm:ss")
}
