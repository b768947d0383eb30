/*
 * Parcelable click state for one item: clicking it moves NORMAL to CLICK1, and clicking elsewhere
 * resets it to NORMAL.
 */
package com.pelnerex.smartword.base.module.wordlist

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class DoubleClickStateMachine(var state: State= State.NORMAL) : Parcelable, IWordListStateMachine {
    enum class State {
        NORMAL, CLICK1, CLICK2
    }

    override fun clickSelf() {
        state = when(state) {
            State.NORMAL -> State.CLICK1
            State.CLICK1 -> State.CLICK2
            // CLICK2 goes back to CLICK1, so NORMAL is reached again only through clickOthers.
            State.CLICK2 -> State.CLICK1
        }
    }

    override fun clickOthers() {
        state = State.NORMAL
    }
}
