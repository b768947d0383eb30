/*
 * SingleSpellWatch subtype fixed at id 12 and server id 9, matched by getByServerId(9).
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

import kotlinx.android.parcel.Parcelize

@Parcelize
open class SingleSpellWatchSentence():SingleSpellWatch(12, 9) {
    override fun describeContents(): Int {
        return 0
    }
}
