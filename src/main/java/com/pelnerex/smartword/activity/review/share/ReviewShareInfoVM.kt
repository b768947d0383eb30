/*
 * Holds the texts for a review share card, which mostly default to empty strings. It passes the QR
 * code from bizShareStyle1 to the QR generator, and that code is null until the style is assigned.
 */
package com.pelnerex.smartword.activity.review.share

import com.pelnerex.smartword.activity.share.BizShareStyle1
import com.pelnerex.smartword.activity.share.baseshare.QRCorderGenerator

class ReviewShareInfoVM : QRCorderGenerator.QRCorderGeneratorParam {
    var bizShareStyle1: BizShareStyle1? = null
    var bizStyleType = "1"

    var bizSignatureCH: String? = ""
    var bizSignatureEN: String? = ""

    var bizName: String? = ""

    var studentName: String? = ""

    var studyNum: String? = ""
    var reviewNum: String? = ""
    var continuePunch: String? = ""

    var reviewDuration: String? = ""

    var bizShareTips: String? = ""

    var grade: String? = ""
    override fun getQRCordStr(): String? {
        return bizShareStyle1?.qrCode;
    }
}
