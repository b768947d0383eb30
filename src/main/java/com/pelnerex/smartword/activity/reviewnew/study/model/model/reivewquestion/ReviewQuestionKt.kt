/*
 * Logs a ReviewQuestion, or a null marker, as a single line under a fixed tag, with the caller's
 * message in brackets and the offset handed through to FLog.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion

import com.saltedfishcaptain.flog.FLog

fun ReviewQuestion?.log(msg:String,offset: Int = 1) {
    FLog.tag("XZY_ReviewManager")
        .singleLine()
        .offset(offset)
        .print(
            if (this == null) {
                    "【${msg}】ReviewQuestion Null"
                } else {
                    "【${msg}】${this.toString()}"
                }
        )
}
