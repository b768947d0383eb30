/*
 * SingleSpellWatch subtype fixed at id 10 and server id 4, matched by getByServerId(4).
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

import kotlinx.android.parcel.Parcelize

@Parcelize
open class SingleSpellWatchWord : SingleSpellWatch(10, 4) {
    override fun describeContents(): Int {
        return 0
    }
}
