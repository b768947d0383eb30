/*
 * Gives the reading answer screen access to its view model.
 */
package com.pelnerex.smartword.activity.reading.readinganswer

interface IReadingAnswerModel {
    fun getVM(): ReadingActivityVM
}
