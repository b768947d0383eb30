/*
 * Parcelable click state that steps through NORMAL, CLICK1, CLICK2 and CLICK3 on repeated clicks
 * of the item; clickOthers resets it to NORMAL.
 */
package com.pelnerex.smartword.base.module.wordlist

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class TripleClickStateMachine(var state: State= State.NORMAL) : Parcelable,
    IWordListStateMachine {
    enum class State {
        NORMAL, CLICK1, CLICK2, CLICK3
    }

    override fun clickSelf() {
        state = when(state) {
            State.NORMAL -> State.CLICK1
            State.CLICK1 -> State.CLICK2
            State.CLICK2 -> State.CLICK3
            // CLICK3 goes back to CLICK2, so further clicks alternate between those two states.
            State.CLICK3 -> State.CLICK2
        }
    }

    override fun clickOthers() {
        state = State.NORMAL
    }
}
