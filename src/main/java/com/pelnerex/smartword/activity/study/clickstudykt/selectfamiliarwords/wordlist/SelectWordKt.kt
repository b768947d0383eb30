/*
 * Wraps a Word with per-item selection state.
 */
package com.pelnerex.smartword.activity.study.clickstudykt.selectfamiliarwords.wordlist

import android.os.Parcelable
import com.pelnerex.smartword.base.module.wordlist.DoubleClickStateMachine
import com.pelnerex.smartword.base.module.wordquestion.model.FamiliarType
import com.pelnerex.smartword.model.word.Word
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SelectWordKt(val word: Word): Parcelable {
    /**
     * These body properties are not parceled and not in equals, so they reset after unparceling.
     */
    var clicked = false
    val stateMachine = DoubleClickStateMachine()
    var familiarType = FamiliarType.Type.UN_KNOW
}
