/*
 * Declares playback entry points for URLs, raw resources, assets, files and byte arrays, plus stop
 * and reset operations.
 */
package com.pelnerex.smartword.util.media

import android.support.annotation.RawRes

interface IMediaPlayer {
    /**
     * 播放音频资源
     */
    fun playUrl(url: String)

    fun playRaw(@RawRes rawResId: Int)

    fun playAssert(assertFilePath: String)

    fun playFile(filePath: String)

    fun playBytes(data: Array<Byte>)

    fun safeStop()

    fun stop()

    fun resetPlayer()
}
