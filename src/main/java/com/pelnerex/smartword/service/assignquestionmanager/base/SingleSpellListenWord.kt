/*
 * SingleSpell subtype fixed at id 11 and server id 5, so getByServerId(5) returns it.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

import kotlinx.android.parcel.Parcelize

@Parcelize
open class SingleSpellListenWord : SingleSpell(11, 5) {
    override fun describeContents(): Int {
        return 0
    }
}
