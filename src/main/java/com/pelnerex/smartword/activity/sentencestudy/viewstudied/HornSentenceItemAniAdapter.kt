/*
 * Base RecyclerView adapter that ties each row's horn animation and audio to its adapter position
 * through one shared AudioAniViewSwitcher. Binding registers the row and a click on the horn plays
 * it. When a row's view detaches, the position stored in its tag stops that entry. Subclasses
 * supply audio per position and must call super when binding.
 */
package com.pelnerex.smartword.activity.sentencestudy.viewstudied

import android.graphics.drawable.AnimationDrawable
import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.pelnerex.smartword.model.word.AudioResource
import com.pelnerex.smartword.util.animationutil.AudioAniViewSwitcher
import com.pelnerex.smartword.util.view.setOnViewClickListener
import com.pelnerex.smartword.phone.R

abstract class HornSentenceItemAniAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        RecyclerView.OnChildAttachStateChangeListener {
    /**
     * Keyed by adapter position, and one instance serves all rows.
     */
    val audioAniViewSwitcher = AudioAniViewSwitcher()

    abstract fun getAudioAt(adapterPosition: Int): AudioResource?

    override fun onChildViewAttachedToWindow(view: View?) {

    }

    override fun onChildViewDetachedFromWindow(view: View?) {
        // Views never bound here have no tag and are skipped.
        if (view?.tag != null) {
            val index = view?.tag as Int
            audioAniViewSwitcher.stop(index)
        }
    }

    @CallSuper
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Read back on detach to stop this position's animation.
        holder.itemView.tag = position

        val imageView = holder.itemView?.findViewById<ImageView>(R.id.horn_view)
        val aniDrawable = imageView?.drawable
        // The cast throws if the horn_view drawable is not an AnimationDrawable; the audio may be
        // null.
        audioAniViewSwitcher.add(position, aniDrawable as AnimationDrawable, getAudioAt(position))

        val horn = holder.itemView?.findViewById<View>(R.id.horn_container)
        // The click plays the position captured at bind time.
        horn?.setOnViewClickListener(200) {
            audioAniViewSwitcher.play(position)
        }
    }
}
