/*
 * Parcelable two-state click tracker: clicking the item sets CLICK1, repeated clicks leave it
 * there, and a click elsewhere sets NORMAL.
 */
package com.pelnerex.smartword.base.module.wordlist

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class SingleClickStateMachine(var state: State= State.NORMAL) : Parcelable,
    IWordListStateMachine {
    enum class State {
        NORMAL, CLICK1
    }

    override fun clickSelf() {
        state = State.CLICK1
    }

    override fun clickOthers() {
        state = State.NORMAL
    }
}
