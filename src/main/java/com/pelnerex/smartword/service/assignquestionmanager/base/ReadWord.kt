/*
 * Word subtype fixed at id 7 and server id 6; it is the fallback for QType lookups.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

import kotlinx.android.parcel.Parcelize

@Parcelize
open class ReadWord:Word(7, 6) {
    override fun describeContents(): Int {
        return 0
    }
}
