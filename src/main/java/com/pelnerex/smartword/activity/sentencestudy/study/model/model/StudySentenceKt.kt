/*
 * Logs a nullable StudySentence on one line under the tag SentenceStudy, printing the bracketed
 * message followed by its toString or StudySentence Null.
 */
package com.pelnerex.smartword.activity.sentencestudy.study.model.model

import com.saltedfishcaptain.flog.FLog

fun StudySentence?.log(msg:String,offset:Int = 1){
    FLog.tag("SentenceStudy")
        .singleLine()
        .offset(offset)
        .print(if (this==null) "【" +msg+"】"+"StudySentence Null" else "【" +msg+"】"+this.toString())
}
