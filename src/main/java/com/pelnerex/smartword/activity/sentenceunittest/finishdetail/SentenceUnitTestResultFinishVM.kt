/*
 * Holds the values the sentence unit test result screen displays, plus the goUnitTestParam,
 * studyScene and unitCheckId that its retry, review and share actions need. A highestScore below
 * zero hides the best-score text on that screen. A rightRate of exactly 100 counts as a full
 * score.
 */
package com.pelnerex.smartword.activity.sentenceunittest.finishdetail

import android.os.Parcelable

import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.operators.listener.SenteceChuangGuanListener

import kotlinx.android.parcel.Parcelize

@Parcelize
class SentenceUnitTestResultFinishVM(val goUnitTestParam: SenteceChuangGuanListener.StartSentenceChuangGuanParam,
                                     val isAfterTest: Boolean,
                                     val studyScene: StudyScene,
                                     val unitCheckId: String,
                                     val unitName: String,
                                     val rightRate: Int,
                                     val totalAmount: Int,
                                     val wrongAmount: Int,
                                     val rightAmount: Int,
                                     val unMasterAmount: Int,
                                     val isPass: Boolean,
                                     val scoreChangeTips: String,
                                     val coinAmount: Int,
                                     val gold: Int,
                                     val studyDuration: Int,
                                     val highestScore: Int,
                                     val isHaveClass: Boolean,
                                     val classRank: Int,
                                     val isAccessBefore: Boolean,
                                     val fullScoreHint: String) : Parcelable
