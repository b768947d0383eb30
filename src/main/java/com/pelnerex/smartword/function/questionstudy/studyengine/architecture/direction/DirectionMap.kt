/*
 * Routes questions to DispatchDirection targets looked up by integer id, passing that id on as the
 * target's tag; only single-question emits are logged.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction

import com.saltedfishcaptain.flog.FLog
import java.io.Serializable

class DirectionMap<T>(
    private val dispatchDirections: Map<Int, DispatchDirection<T>>,
    private val LOG_TAG: String
): Serializable {

    /**
     * Throws NullPointerException when no direction is registered under the id.
     */
    fun direction(id: Int) = dispatchDirections[id]!!

    fun emit(id: Int, question: T) {
        direction(id).emit(question, id)
        FLog.tag(LOG_TAG).singleLine().offset(1).print("【Emit DId:$id】$question")
    }

    fun emit(id: Int, questions: List<T>) {
        direction(id).emit(questions, id)
    }
}
