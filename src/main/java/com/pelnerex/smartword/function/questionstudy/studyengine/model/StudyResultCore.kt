/*
 * Holds one question's answer outcome and timing for the study engine. start() and end() stamp
 * server time only on their first call, and recordFirstAnswerResult keeps just the first answer so
 * later retries cannot overwrite it.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.model

import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.service.assignquestionmanager.base.QType

open class StudyResultCore(questionType: QType) : TypedResult(questionType) {
    var isAnswerRight: Boolean? = null        //是否回答正确，可空表示没有回答，不能出现误判为假
    var isUnKnow: Boolean? = null             //是否不认识
    var isTimeOut: Boolean? = null

    var validDuration = 0

    var startTime: Long = 0

    //记录首答结果
    fun recordFirstAnswerResult(isAnswerRight: Boolean) {
        // Null means not yet answered, so only the first call sets the value.
        if (this.isAnswerRight == null) {
            this.isAnswerRight = isAnswerRight
        }
    }

    // 开始一条
    fun start() {
        if (this.startTime == 0L) {
            this.startTime = ServerClock.getTime()
        }
    }

    val answerTrack = AnswerTrack()

    // 记录结束时间
    private var endTime: Long = 0
        set(endTime) {
            field = endTime
        }

    fun getEndTime(): Long {
        return endTime
    }

    fun end() {
        if (this.endTime == 0L) {
            this.endTime = ServerClock.getTime()
        }
    }
}
