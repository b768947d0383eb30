/*
 * Fills a result's validDuration from the shared AliveCounter value, truncated to Int.
 */
@file:JvmName("StudyResultCoreKt")

package com.pelnerex.smartword.function.questionstudy.studyengine.model

import com.pelnerex.smartword.function.alivecounter.AliveCounter

fun StudyResultCore.fillValidDurByAliveCounter() {
    this.validDuration = AliveCounter.getInstance().get().toInt()
}
