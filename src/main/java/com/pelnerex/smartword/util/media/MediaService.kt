/*
 * Runs media playback requests on an IntentService worker thread. Callers use the companion's
 * static methods, which pack a URL, raw id or path into an Intent with a matching action and start
 * the service through the application context. onHandleIntent then unpacks the Intent and forwards
 * the request to the player obtained from MediaHelper. Because IntentService handles one intent at
 * a time in arrival order, a stop request is processed only after earlier queued play requests
 * have been handed to the player.
 */
package com.pelnerex.smartword.util.media

import android.app.IntentService
import android.content.Intent
import android.support.annotation.RawRes
import com.pelnerex.smartword.GSApplication
import kotlin.jvm.JvmStatic

// Service's Actions
private const val ACTION_PLAY_IN_URL = "com.pelnerex.smartword.util.media.action.ACTION_PLAY_IN_URL"
private const val ACTION_PLAY_IN_RAW = "com.pelnerex.smartword.util.media.action.ACTION_PLAY_IN_RAW"
private const val ACTION_PLAY_IN_ASSERT = "com.pelnerex.smartword.util.media.action.ACTION_PLAY_IN_ASSERT"
private const val ACTION_PLAY_IN_DISK = "com.pelnerex.smartword.util.media.action.ACTION_PLAY_IN_DISK"
private const val ACTION_STOP_PLAY = "com.pelnerex.smartword.util.media.action.ACTION_STOP_PLAY"

/**
 * Extra keys carry the argument for the matching action, and the stop action carries none.
 */
private const val EXTRA_AUDIO_URL = "com.pelnerex.smartword.util.media.extra.EXTRA_AUDIO_URL"
private const val EXTRA_AUDIO_RAW_ID = "com.pelnerex.smartword.util.media.extra.EXTRA_AUDIO_RAW_ID"
private const val EXTRA_ASSERT_FILE_PATH = "com.pelnerex.smartword.util.media.extra.EXTRA_ASSERT_FILE_PATH"
private const val EXTRA_FILE_PATH = "com.pelnerex.smartword.util.media.extra.EXTRA_FILE_PATH"

/**
 * An [IntentService] subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
class MediaService : IntentService("MediaService") {

    /**
     * Obtained from MediaHelper.getInstance(), the same source that GSMediaPlayer's companion
     * delegates to.
     */
    val player = MediaHelper.getInstance()

    /**
     * Runs on the worker thread. A null intent or an unrecognised action matches no branch and is
     * ignored.
     */
    override fun onHandleIntent(intent: Intent?) {
        when (intent?.action) {
            ACTION_PLAY_IN_URL -> {
                val param1 = intent.getStringExtra(EXTRA_AUDIO_URL)
                player.playUrl(param1)
            }

            ACTION_PLAY_IN_RAW -> {
                // A missing id arrives as -1 and is still passed to playRaw.
                val param1 = intent.getIntExtra(EXTRA_AUDIO_RAW_ID, -1)
                player.playRaw(param1)
            }

            ACTION_PLAY_IN_ASSERT -> {
                val param1 = intent.getStringExtra(EXTRA_ASSERT_FILE_PATH)
                player.playAssert(param1)
            }

            ACTION_STOP_PLAY -> {
                player.stop()
            }

            ACTION_PLAY_IN_DISK -> {
                val param1 = intent.getStringExtra(EXTRA_FILE_PATH)
                player.playFile(param1)
            }
        }
    }

    companion object : IMediaPlayer {

        @JvmStatic
        override fun playUrl(url: String) {
            val context = GSApplication.getContext()
            val intent = Intent(context, MediaService::class.java).apply {
                action = ACTION_PLAY_IN_URL
                putExtra(EXTRA_AUDIO_URL, url)
            }
            // startService only queues the intent, so playback starts later on the worker thread
            // rather than inside this call.
            context.startService(intent)
        }

        @JvmStatic
        override fun playRaw(@RawRes rawResId: Int) {
            val context = GSApplication.getContext()
            context.startService(Intent(context, MediaService::class.java).apply {
                action = ACTION_PLAY_IN_RAW
                putExtra(EXTRA_AUDIO_RAW_ID, rawResId)
            })
        }

        @JvmStatic
        override fun playBytes(data: Array<Byte>) {
            throw NotImplementedError()
        }


        @JvmStatic
        override fun playAssert(assertFilePath: String) {
            val context = GSApplication.getContext()
            context.startService(Intent(context, MediaService::class.java).apply {
                action = ACTION_PLAY_IN_ASSERT
                putExtra(EXTRA_ASSERT_FILE_PATH, assertFilePath)
            })

        }

        @JvmStatic
        override fun playFile(filePath: String) {
            val context = GSApplication.getContext()
            context.startService(Intent(context, MediaService::class.java).apply {
                action = ACTION_PLAY_IN_DISK
                putExtra(EXTRA_FILE_PATH, filePath)
            })

        }

        @JvmStatic
        override fun stop() {
            val context = GSApplication.getContext()
            context.startService(Intent(context, MediaService::class.java).apply {
                action = ACTION_STOP_PLAY
            })
        }

        override fun safeStop() {
        }

        override fun resetPlayer() {
        }
    }
}
