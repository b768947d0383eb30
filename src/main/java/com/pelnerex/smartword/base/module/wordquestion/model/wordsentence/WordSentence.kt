/*
 * Holds one example sentence as ordered sections, a sentenceCN string, tips and an audio resource.
 * Sections marked hollow turn into fill-in cells and the others into read-only cells for the
 * sentence question screen. Loading, cache checks, playback and stopping of the audio are all
 * handed to AudioResourceExplorer. playAudio can also run a speaker icon's frame animation until
 * playback reports completion.
 */
package com.pelnerex.smartword.base.module.wordquestion.model.wordsentence

import android.graphics.drawable.AnimationDrawable
import android.os.Parcelable
import android.widget.ImageView
import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.ReadOnlySentenceCell
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2.FillInSentenceCell
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2.FlowCell
import com.pelnerex.smartword.function.audioresource.AudioResourceExplorer
import com.pelnerex.smartword.model.word.AudioResource
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WordSentence(
    val sentenceSections: List<SentenceSection>,
    val sentenceCN: String,
    val tips: String,
    private val audioResource: AudioResource
): Parcelable, Serializable {
    /**
     * The data-class copy is shallow, so the new object shares the same sections list and content
     * arrays.
     */
    fun javaCopy() = this.copy()

    @Parcelize
    class SentenceSection(val content: Array<String>, val isHollow: Boolean = false) : Parcelable, Serializable

    override fun toString(): String {
        var result = ""

        sentenceSections.forEach { sentenceSection ->
            val content = sentenceSection.content.reduce { acc, s -> "$acc|$s" }
            // For sections ["I"] and ["am","is"], the result is "[I][am|is]".
            result += "[$content]"
        }

        return result
    }

    fun playAudio(vHelper: ViewHelper, imageView: ImageView? = null, onComplete: () -> Unit = {}) {
        if(imageView == null) {
            AudioResourceExplorer.playNoWait(audioResource, onComplete)
        } else {
            // The icon's drawable has to be an AnimationDrawable, or this cast throws.
            val audioDrawable = imageView.drawable as AnimationDrawable
            audioDrawable.start()
            AudioResourceExplorer.playNoWait(audioResource) {
                // The completion work is posted through vHelper instead of running directly inside
                // the player callback.
                vHelper.post {
                    onComplete()
                    audioDrawable.stop()
                    // Reselecting frame 0 after stopping puts the icon back on its first frame.
                    audioDrawable.selectDrawable(0)
                }
            }
        }
    }
    fun stopPlay() {
        AudioResourceExplorer.stop()
    }
    fun isAudioCached() = AudioResourceExplorer.isCached(audioResource, true)
    fun loadAudio(onComplete: () -> Unit = {}) {
        AudioResourceExplorer.load(audioResource, onComplete)
    }

    fun getSentenceCells(): List<FlowCell> = sentenceSections.map { sentenceSection ->
        if(sentenceSection.isHollow) {
            FillInSentenceCell(sentenceSection.content)
        } else {
            ReadOnlySentenceCell(sentenceSection.content.first())
        }
    }
}
