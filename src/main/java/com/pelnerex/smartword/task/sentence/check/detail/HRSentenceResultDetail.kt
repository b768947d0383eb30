/*
 * Holds the parsed server response for a finished sentence unit check and turns it into the view
 * model for the result page. The server sends every figure and flag in Data as a nullable string.
 * getTestDetailVM converts each one through DS.toInt or DS.toString and combines them with the
 * caller's scene, after-test flag and restart parameter. No view model is built without a
 * unit_scheck_id.
 */
package com.pelnerex.smartword.task.sentence.check.detail

import com.pelnerex.core.net.HttpResult
import com.pelnerex.core.util.DS
import com.pelnerex.smartword.activity.sentenceunittest.finishdetail.SentenceUnitTestResultFinishVM
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.operators.listener.SenteceChuangGuanListener
import com.pelnerex.smartword.util.errorcanary.alertNull
import com.pelnerex.smartword.util.errorcanary.noNull

/**
 * Response root: data may be null, and every read below goes through a safe call.
 */
class HRSentenceResultDetail : HttpResult() {
    var data : Data ?= null

    class Data {
        var unit_scheck_id: String ?= null
        var unit_no: String ?= null
        var unit_name: String ?= null
        var accuracy: String ?= null
        var total_sentence_num: String ?= null
        var wrong_sentence_num: String ?= null
        var right_sentence_num: String ?= null
        var no_mastered_sentence_num: String ?= null
        /**
         * This flag, like is_class and is_history_check_pass, counts as true only when DS.toInt
         * turns it into exactly 1.
         */
        var is_pass_through: String ?= null
        var hint: String ?= null
        var coin: String ?= null
        var gold: String ?= null
        var duration: String ?= null
        var highest_check_accuracy: String ?= null //历史记录最高正确率百分比
        var is_class: String ?= null
        var rank: String ?= null //当前班级中的排名
        var is_history_check_pass : String ?= null //此前是否达到过通过的正确率
        /** 满分提示 */
        val full_score_hint : String = ""
    }

    fun getTestDetailVM(isAfterTest: Boolean, studyScene : StudyScene, goUnitTestParam: SenteceChuangGuanListener.StartSentenceChuangGuanParam): SentenceUnitTestResultFinishVM? {
        // unit_scheck_id is the only field that can stop the build: when alertNull yields null,
        // the method returns null instead of a view model. A missing unit_name goes through noNull
        // and never stops it.
        val unitScheckId = data?.unit_scheck_id.alertNull("unit_scheck_id") ?: return null
        val unitName = data?.unit_name.noNull("", "unit_name")

        val  hr_e = this
        // full_score_hint is non-null with an empty default, so the trailing ?: "" only takes
        // effect when data itself is null.
        return SentenceUnitTestResultFinishVM(
            goUnitTestParam,
            isAfterTest, studyScene,
            unitCheckId = unitScheckId,
            unitName = unitName,
            rightRate = DS.toInt(hr_e.data?.accuracy),
            totalAmount = DS.toInt(hr_e.data?.total_sentence_num),
            wrongAmount = DS.toInt(hr_e.data?.wrong_sentence_num),
            rightAmount = DS.toInt(hr_e.data?.right_sentence_num, 0),
            unMasterAmount =  DS.toInt(hr_e.data?.no_mastered_sentence_num),
            isPass =  DS.toInt(hr_e.data?.is_pass_through) == 1,
            scoreChangeTips =  DS.toString(hr_e.data?.hint),
            coinAmount = DS.toInt(hr_e.data?.coin),
            gold = DS.toInt(hr_e.data?.gold),
            studyDuration = DS.toInt(hr_e.data?.duration),
            highestScore = DS.toInt(hr_e.data?.highest_check_accuracy),
            isHaveClass = DS.toInt(hr_e.data?.is_class) == 1,
            classRank = DS.toInt(hr_e.data?.rank),
            isAccessBefore = DS.toInt(hr_e.data?.is_history_check_pass) == 1,
            fullScoreHint = (hr_e.data?.full_score_hint) ?: ""
        )

    }
}
