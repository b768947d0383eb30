/*
 * WatchChooseChinese subtype fixed at id 4, inheriting server id 1 from its parent.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

import kotlinx.android.parcel.Parcelize

@Parcelize
open class WatchChooseChineseNumeric : WatchChooseChinese(4) {
    override fun describeContents(): Int {
        return 0
    }
}
