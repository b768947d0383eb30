/*
 * Links tap targets, identified by an integer position, to an audio resource and an optional frame
 * animation, so that only one animates while its audio plays. Four parallel lists hold the state
 * and must stay index-aligned. add registers or replaces entries, and play stops every animation,
 * starts the chosen one and hands the resource to AudioResourceExplorer. That call gets two
 * callbacks, which stop the animation and forward to the entry's OnPlay.
 */
package com.pelnerex.smartword.util.animationutil

import android.graphics.drawable.AnimationDrawable

import com.pelnerex.smartword.function.audioresource.AudioResourceExplorer
import com.pelnerex.smartword.model.word.AudioResource
import com.pelnerex.smartword.purejava.util.AppExceptionHandler

class AudioAniViewSwitcher {
    /**
     * Entry i of each list belongs to viewPositions[i], and only add makes the lists grow.
     */
    val viewPositions = ArrayList<Int>()
    val animationDrawables = ArrayList<AnimationDrawable?>()
    val audioResources = ArrayList<AudioResource>()
    val onPlayActions = ArrayList<OnPlay?>()
    var isShowBeforeLoadToast = true

    /**
     * 添加对象。
     * @param positionType 用于唯一标记一个视图
     */
    @JvmOverloads
    fun add(positionType: Int,
            animationDrawable: AnimationDrawable?,
            audioResource: AudioResource?,
            onPlay: OnPlay? = null) {
        // A null resource is ignored, so any earlier registration for that position stays in
        // place.
        if (audioResource == null) return
        val index: Int = viewPositions.indexOf(positionType)
        // New positions are appended, while known ones are replaced in place, so existing indexes
        // stay stable.
        if (index == -1) {
            viewPositions.add(positionType)
            animationDrawables.add(animationDrawable)
            audioResources.add(audioResource)
            onPlayActions.add(onPlay)
        } else {
            animationDrawables[index] = animationDrawable
            audioResources[index] = audioResource
            onPlayActions[index] = onPlay
        }
    }

    /**
     * 播放
     */
    fun play(positionType: Int) {
        // 全停止
        for (i in 0..viewPositions.size-1) {
            // Stopping every registered drawable first means at most one animation runs after
            // play.
            val playingAnimationDrawable: AnimationDrawable? = animationDrawables[i]
            AnimationDrawableCreator.stop(playingAnimationDrawable)
        }
        // 找到自己并start
        val index: Int = viewPositions.indexOf(positionType)
        if (index >= 0) {
            val animationDrawable: AnimationDrawable? = animationDrawables[index]
            AnimationDrawableCreator.start(animationDrawable)
            val playAction: OnPlay? = getPlayAction(index)
            // The first lambda stops the animation and reports completion, and the second stops
            // the animation just started and may show the loading toast.
            AudioResourceExplorer.play(
                    audioResources[index],
                    {
                        onComplete(animationDrawable, playAction)
                    }, {
                onBeforeLoad(animationDrawable, playAction)
            })
        }
    }

    private fun getPlayAction(index: Int): OnPlay? {
        // Guards the lookup, and yields null when no OnPlay was registered.
        if (index < 0 || index >= onPlayActions.size) return null
        return onPlayActions[index]
    }

    /**
     * 停止
     */
    fun stop(positionType: Int) {
        // Failures are reported through AppExceptionHandler with their message instead of being
        // thrown to the caller.
        try {
            val index: Int = viewPositions.indexOf(positionType)
            if (index != -1) {
                val animationDrawable: AnimationDrawable? = animationDrawables[index]
                AnimationDrawableCreator.stop(animationDrawable)
            }
        } catch (e: Exception) {
            AppExceptionHandler.handle("停止音频动画：" + e.message)
        }
    }

    private fun onBeforeLoad(animationDrawable: AnimationDrawable?, onPlay: OnPlay?): Boolean {
        AnimationDrawableCreator.stop(animationDrawable)
        if (isShowBeforeLoadToast)
            AudioResourceExplorer.toastLoading()
        // Forwards the OnPlay's answer, or false when there is none.
        return onPlay?.onBeforeLoad() ?: false
    }

    private fun onComplete(animationDrawable: AnimationDrawable?, onPlay: OnPlay?) {
        AnimationDrawableCreator.stop(animationDrawable)
        onPlay?.onPlayComplete()
    }

    interface OnPlay {
        fun onBeforeLoad(): Boolean
        fun onPlayComplete()
    }
}
