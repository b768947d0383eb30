/*
 * Helpers for the reading tab that share no state: one runs a study-location check before letting
 * an article be studied, one turns a second count into a short duration label, and one colours the
 * middle segment of a percent-delimited title.
 */
package com.pelnerex.smartword.activity.main.readingtab

import android.app.Activity
import com.pelnerex.smartword.R
import com.pelnerex.smartword.operators.exceptionhandler.LocationForStudyExceptionHandler
import com.pelnerex.smartword.purejava.operators.exception.LocationForStudyException
import com.pelnerex.smartword.purejava.util.log.Sniffer
import com.pelnerex.smartword.util.SimpleSpanBuilder
import com.pelnerex.smartword.util.UIUtils

fun checkLocationForArticleStudy(ctx: Activity, studyArticleAfterCheckSuccess: () -> Unit) {
    // The check goes through a new exception object built with a null argument; when it reports an
    // occurrence, the handler takes over and the success callback is not called.
    val locationForStudyException = LocationForStudyException(null)
    if (locationForStudyException.occurException()) {
        Sniffer.get().d("", "检查学习定位")

        LocationForStudyExceptionHandler(ctx).handle()
    } else {
        studyArticleAfterCheckSuccess()
    }
}

/**
 * 获取阅读时长的, 文字解释
 */
fun getReadingDurationDescBySecond(second: Long): String {
    if (second <= 0) {
        return "0-秒"
    } else if (second < 60) {
        return "$second-秒"
    } else if (second < 59 * 60) {
        // Partial minutes round up, so 125 seconds gives minute 2 and remainder 5, which becomes
        // "3-分钟", while 120 seconds gives exactly "2-分钟".
        val minute = second / 60
        val remainSecond = second % 60
        return "${minute + if (remainSecond > 0) 1 else 0}-分钟"
    } else if (second < 3600) {
        return "59-分钟"
    }

    // One hour and over is shown with one decimal: 5400 seconds gives 1.5, so "1.5-小时".
    return String.format("%.1f-小时", second.toDouble() / 3600)
}

/**
 * Highlights the middle part of a title written as "a%b%c".
 */
fun parseTitle(title: CharSequence): CharSequence {
    try {
        // Only a title that splits into exactly three parts is styled, and "a%b" or "a%b%c%d" come
        // back unchanged.
        if (title.contains("%")) {
            val split = title.split("%")
            if (split.size != 3) return title

            return SimpleSpanBuilder().apply {
                add(split[0])
                add(split[1], UIUtils.color(R.color.c1_1))
                add(split[2])
            }.build()
        } else {
            return title
        }
    } catch (e: Exception) {
        return title
    }
}
