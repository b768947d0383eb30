/*
 * Lists the study scenes as a plain enum without fields, marked Serializable and Parcelable so a
 * scene can be serialized or written into a Parcel.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.consts

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class StudyScene: Serializable, Parcelable {

    CLICK_STUDY,
    STUDY,
    REVIEW,
    UNIT_TEST_MEANING,
    UNIT_TEST_WATCH,
    UNIT_TEST_LISTEN,
    EXERCISE,
    LONG_SENTENCE_STUDY,
    SHORT_SENTENCE_STUDY,
    LONG_SENTENCE_TEST,
    SHORT_SENTENCE_TEST;
}
