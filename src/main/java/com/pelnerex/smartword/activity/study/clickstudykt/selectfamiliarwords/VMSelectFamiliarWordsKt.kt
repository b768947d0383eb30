/*
 * Bundles a study mode, a list of candidate words, a student unit id, a course unit, a course and
 * a student permission into one immutable Parcelable value, so the whole set can pass through an
 * Android Parcel.
 */
package com.pelnerex.smartword.activity.study.clickstudykt.selectfamiliarwords

import android.os.Parcelable
import com.pelnerex.smartword.activity.study.clickstudykt.selectfamiliarwords.wordlist.SelectWordKt
import com.pelnerex.smartword.base.module.wordquestion.questionactivity.IQuestionActivity
import com.pelnerex.smartword.purejava.model.Course
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.purejava.model.StudentPermission
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes and reads the six constructor properties, so each must be a type that Parcel
 * can carry.
 */
@Parcelize
data class VMSelectFamiliarWordsKt(val studyMode: IQuestionActivity.StudyMode,
                                   val wordList: List<SelectWordKt>,
                                   val studentUnitId: String,
                                   val courseUnit: CourseUnit,
                                   val course: Course,
                                   val studentPermission: StudentPermission): Parcelable
