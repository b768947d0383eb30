/*
 * Wraps one reading view model and hands the same instance back on every request.
 */
package com.pelnerex.smartword.activity.reading.readinganswer

class ReadingAnswerModel(private val vm: ReadingActivityVM) : IReadingAnswerModel {

    override fun getVM(): ReadingActivityVM {
        return vm
    }

}
