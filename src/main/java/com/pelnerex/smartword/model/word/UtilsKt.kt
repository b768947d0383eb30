/*
 * Extension functions on AudioResource that hand playing, stopping, cache checks and loading to
 * AudioResourceExplorer, and can tie an ImageView's frame animation to playback.
 */
@file:JvmName("UtilsKt")

package com.pelnerex.smartword.model.word

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.smartword.function.audioresource.AudioResourceExplorer

/**
 * Plays the audio; when an image view is given, its animation runs until playback completes.
 */
fun AudioResource.playAudio(vHelper: ViewHelper, imageView: ImageView? = null, onComplete: () -> Unit = {}) {
    if (imageView == null) {
        // With no view, onComplete goes straight to the explorer and is not posted.
        AudioResourceExplorer.playNoWait(this, onComplete)
    } else {
        // The cast throws unless the view's drawable is an AnimationDrawable.
        val drawable = imageView.drawable as AnimationDrawable
        drawable.start()
        AudioResourceExplorer.playNoWait(this) {
            // The finish is posted through vHelper, and onComplete runs before the animation is
            // stopped.
            vHelper.post {
                onComplete()
                drawable.stop()
                // Frame 0 puts the icon back to its resting look.
                drawable.selectDrawable(0)
            }
        }
    }
}

/**
 * 停止任何音频的播放
 */
fun AudioResource.stopPlay() = AudioResourceExplorer.stop()

/**
 * Every cache check passes isUpdateIfCached as true.
 */
fun AudioResource.isAudioCached() = AudioResourceExplorer.isCached(this, isUpdateIfCached = true)

fun AudioResource.loadAudio(onComplete: () -> Unit = {}) = AudioResourceExplorer.load(this, onComplete)
