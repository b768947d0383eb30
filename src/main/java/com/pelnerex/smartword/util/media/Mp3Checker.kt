/*
 * Reports whether a file parses as MP3 through mp3agic's Mp3File; any exception is logged and
 * yields false instead of propagating.
 */
package com.pelnerex.smartword.util.media

import com.mpatric.mp3agic.Mp3File
import com.saltedfishcaptain.flog.FLog
import java.io.File

class Mp3Checker {

    companion object {
        fun isValidMp3(file: File): Boolean {
            return try {
                Mp3File(file)//文件校验
                true
            } catch (e: Exception) {
                FLog.d().tag("Mp3Checker").singleLine().print("file error:${e}")
                false
            }
        }
    }
}
