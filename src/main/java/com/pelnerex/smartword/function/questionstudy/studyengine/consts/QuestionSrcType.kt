/*
 * Enumerates question source kinds, each carrying a fixed integer id, and usable as Serializable
 * and Parcelable.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.consts

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class QuestionSrcType(val id: Int): Serializable, Parcelable {

    WORD(1),
    SENTENCE_LONG(2),
    SENTENCE_SHORT(3);
}
