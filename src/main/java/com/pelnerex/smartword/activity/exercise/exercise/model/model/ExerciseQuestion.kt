/*
 * Groups one or more exercise words under a single exercise type, so that one question can cover
 * several words.
 */
package com.pelnerex.smartword.activity.exercise.exercise.model.model

import com.pelnerex.smartword.activity.exercise.exercise.ExerciseRouter

import java.io.Serializable

/**
 * 单个题的描述。
 */
class ExerciseQuestion(
    val words: List<ExerciseWord>,
    val exerciseType: ExerciseRouter.ExerciseType,
) : Serializable {

    /**
     * Builds the count followed by each word's own toString, for example "[2] [a] [b]" for two
     * words.
     */
    override fun toString(): String {
        var s = "[${words.size}]"
        words.forEach { word ->
            s += " [$word]"
        }
        return s
    }

    /**
     * 分成多个单个单词的练习。
     */
    fun split(): List<ExerciseWord> {
        // Hands back the same list the question holds, so changes to it are seen by both.
        return words
    }
}
