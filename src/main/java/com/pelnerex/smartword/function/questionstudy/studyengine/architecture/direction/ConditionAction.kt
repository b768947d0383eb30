/*
 * Pairs a predicate with the action to run when it holds.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction

import java.io.Serializable

class ConditionAction<T> (
    val condition: (T) -> Boolean,
    val action: (T) -> Unit
): Serializable
