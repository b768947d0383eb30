/*
 * Carries the student, study, score and hint values used when sharing, and hands the QR string to
 * QRCorderGenerator through its param interface; the string comes from the optional style object,
 * so it is null without one.
 */
package com.pelnerex.smartword.activity.wordunittest.unittestresult.share

import com.pelnerex.smartword.activity.share.BizShareStyle1
import com.pelnerex.smartword.activity.share.baseshare.QRCorderGenerator
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene

class ChuangguanShareVM(

    val studentName: String,
    val bizName: String,
    val studyNum: String,
    val chuangguanNum: String,
    val wordSet: String,
    val unitTitle : String,
    val duration: Long = 0,
    val score: Int,
    val hint: String,
    val bizStyeType: String,
    val shareSuccessHint: String,
    val bizShareStyle1: BizShareStyle1?

) : QRCorderGenerator.QRCorderGeneratorParam {

    /**
     * lateinit: it must be assigned before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var studyScene: StudyScene

    override fun getQRCordStr(): String? {
        return bizShareStyle1?.qrCode
    }

    /**
     * True only for exactly 100; a score of 99 or 101 gives false.
     */
    fun isFullScore() = score == 100
}
