/*
 * Wraps a Word with per-row list state: a selected flag and a double-click state machine, both
 * read and changed by the adapter.
 */
package com.pelnerex.smartword.activity.study.selectstrangewords.wordlist

import android.os.Parcelable

import com.pelnerex.smartword.base.module.wordlist.DoubleClickStateMachine
import com.pelnerex.smartword.model.word.Word

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SelectableWord(val word: Word): Parcelable{
    var isSelected = false  // 是否被选中
    val stateMachine = DoubleClickStateMachine()  // 双击状态机

}
