/*
 * Decides whether a review answer should trigger a forced wait. The cheapest checks run first and
 * each failure returns early. Only single-choice questions in the review scene whose error rate
 * exceeds the configured minimum qualify. A click within the normal limit then triggers at once,
 * while a slower click triggers only for a hard or previously missed question answered within the
 * longer limit.
 */
package com.pelnerex.smartword.activity.reviewnew.study.presenter.forcewait

import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.purejava.util.log.Sniffer
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.service.assignquestionmanager.base.SingleChoose

/**
 * 是否应该强制停留
 */
fun isTriggerForceWait(
    reviewForceWaitConfig:ReviewForceWaitConfig,
    clickDuration: () -> Long,
    singleChooseErrorRate: Int,
    qType: QType,
    studyScene: StudyScene,
    qBeta: Float,
    qWrongCount: Int
): Boolean {

    //只有在复习模块，才会触发
    if(studyScene != StudyScene.REVIEW){
        return false
    }

    if(qType !is SingleChoose){
        return false
    }

    Sniffer.get().debug("WORD_REVIEW", "clickDuration=${clickDuration.invoke()}, " +
                                                     "singleChooseErrorRate=${singleChooseErrorRate}, qBeta=${qBeta}, qWrongCount=$qWrongCount")

    // An error rate exactly at the minimum does not qualify, because the comparison is inclusive.
    if(singleChooseErrorRate <=reviewForceWaitConfig.minSingleChooseErrorRate){
        return false
    }

    //点击时长不超过正常阈值（默认500毫秒）时直接触发
    val clickDurationTmp = clickDuration.invoke()
    // The duration is read once here, so both limit checks compare the same reading.
    if(clickDurationTmp <= reviewForceWaitConfig.maxIllegalWaitDurationNormalMS){
        return true
    }

    // Example with defaults: error rate 15, click 800 ms and qBeta 0.2. 800 exceeds 500, qBeta
    // passes 0.1, and 800 is within 2000, so the result is true.
    if(!(qBeta > reviewForceWaitConfig.minQBeta || qWrongCount > reviewForceWaitConfig.minQWrongCount)){
        return false
    }

    //毫秒的数量
    if(clickDurationTmp > reviewForceWaitConfig.maxIllegalWaitDurationBadMS){
        return false
    }

    return true
}
