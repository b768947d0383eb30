/*
 * Receiver of dispatched questions; both emits default to no-ops and size to -1.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction

interface DispatchDirection<T> {

    fun emit(question: T, tag: Int = -1) {}

    fun emit(questions: List<T>, tag: Int = -1) {}

    fun size(): Int = -1
}
