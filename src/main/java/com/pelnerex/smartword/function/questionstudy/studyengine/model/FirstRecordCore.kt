/*
 * Serializable pair of a nullable Boolean answer result and a nullable QType, both held through
 * OnceInitDelegate property delegates.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.model

import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.util.data.OnceInitDelegate
import java.io.Serializable

class FirstRecordCore : Serializable {
    var isAnswerRight by OnceInitDelegate<Boolean?>()
    var questionType by OnceInitDelegate<QType?>()
}
