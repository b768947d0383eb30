/*
 * Pairs a Word with a mutable selection flag and its own single/double click state machine, which
 * the word-list adapter reads and updates.
 */
package com.pelnerex.smartword.activity.checkafterstudy.wordlist

import android.os.Parcelable
import com.pelnerex.smartword.base.module.wordlist.DoubleClickStateMachine
import com.pelnerex.smartword.model.word.Word
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CheckWord(val word: Word) : Parcelable {
    var isSelected = false
    /**
     * 记录单词项的单击/双击状态
     */
    val stateMachine = DoubleClickStateMachine()
}
