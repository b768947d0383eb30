/*
 * Bundles the words to check after studying a unit with that unit, its course and reading identity
 * into one Parcelable value, so it can travel inside a Bundle or Intent.
 */
package com.pelnerex.smartword.activity.checkafterstudy

import android.os.Parcelable
import com.pelnerex.smartword.activity.checkafterstudy.wordlist.CheckWord
import com.pelnerex.smartword.activity.reading.ReadingIdentity
import com.pelnerex.smartword.purejava.model.Course
import com.pelnerex.smartword.purejava.model.CourseUnit
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel code from the constructor properties; readingIdentity is the only
 * var and may be replaced after construction.
 */
@Parcelize
data class AVMCheckAfterStudy(val wordList: List<CheckWord>, val studentUnitId: String, val nextStudentUnitId: Int,
                              val courseUnit: CourseUnit, val course: Course, var readingIdentity: ReadingIdentity = ReadingIdentity("", "")): Parcelable
