/*
 * Builds the request body for submitting a word check after study. The constructor takes a
 * snapshot of the current location, the unit id, the duration and the start and end times, and
 * turns each checked word into an HPWord. Every value is stored as a string.
 */
package com.pelnerex.smartword.task.word.examine.examinesubmit

import com.pelnerex.smartword.activity.checkafterstudy.wordlist.CheckWord
import com.pelnerex.smartword.sdk.BDLocationSingleton

class HPCheckAfterStudyWords {
    val address: String
    val longitude: String
    val latitude: String
    var article_learning_id: String = ""

    val student_unit_id: String
    val duration: String

    val start_at: String
    val end_at: String

    val words : List<HPWord>

    constructor(
        wordList: List<CheckWord>,
        studentUnitId: String,
        validDuration: Long,
        startTime: Long,
        endTime: Long
    ) {
        // The location is read once, at construction, so the body records where it was built
        // rather than where it is sent.
        val address = BDLocationSingleton.getAddress()
        this.address = address.addr
        this.longitude = address.longitude
        this.latitude = address.latitude

        this.student_unit_id = studentUnitId
        this.duration = validDuration.toString()
        // Times arrive in milliseconds and are truncated to whole seconds by Long division, e.g.
        // 1500 becomes "1".
        this.start_at = (startTime/1000).toString()
        this.end_at = (endTime/1000).toString()

        // A selected word gets answer type "2" and any other word gets "1".
        this.words = wordList.map {HPWord(if (it.isSelected) "2" else "1",  it.word.wordId, it.word.english)}
    }

    class HPWord {
        val answer_type: String
        val word_id: String
        val word: String

        constructor(
            answer_type: String,
            word_id: String,
            word: String
        ) {
            this.answer_type = answer_type
            this.word_id = word_id
            this.word = word
        }
    }
}
