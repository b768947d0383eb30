/*
 * Parcelable view model that carries everything the strange-word selection screen needs: the study
 * mode, the candidate words, unit and course data, the permission and the reading identity.
 * @Parcelize generates the parceling code.
 */
package com.pelnerex.smartword.activity.study.selectstrangewords

import android.os.Parcelable
import com.pelnerex.smartword.activity.reading.ReadingIdentity
import com.pelnerex.smartword.activity.study.selectstrangewords.wordlist.SelectableWord
import com.pelnerex.smartword.base.module.wordquestion.questionactivity.IQuestionActivity
import com.pelnerex.smartword.purejava.model.Course
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.purejava.model.StudentPermission
import kotlinx.android.parcel.Parcelize

/**
 * readingIdentity has a default, so callers outside the reading flow may leave it out.
 */
@Parcelize
data class AVMSelectStrangeWords(
    val studyMode: IQuestionActivity.StudyMode,
    val wordList: List<SelectableWord>,
    val studentUnitId: String,
    val courseUnit: CourseUnit,
    val course: Course,
    val studentPermission: StudentPermission,
    val readingIdentity: ReadingIdentity = ReadingIdentity("", "")
) : Parcelable
