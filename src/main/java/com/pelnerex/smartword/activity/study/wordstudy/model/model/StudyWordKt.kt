/*
 * Logs a possibly null StudyWord on one line under a fixed tag, printing a marker for null.
 */
@file:JvmName("StudyWordKt")

package com.pelnerex.smartword.activity.study.wordstudy.model.model

import com.saltedfishcaptain.flog.FLog

fun StudyWord?.log(msg: String, offset: Int = 1) {
    FLog.tag("WordStudyActivity")
        .singleLine()
        .offset(offset)
        .print(if (this == null)"【$msg】StudyWord Null" else "【$msg】$this")
}
