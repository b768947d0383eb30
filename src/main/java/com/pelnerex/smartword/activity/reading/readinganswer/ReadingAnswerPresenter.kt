/*
 * Presenter whose start call does nothing for now.
 */
package com.pelnerex.smartword.activity.reading.readinganswer

class ReadingAnswerPresenter(): IReadingAnswerPresenter {
    override fun start() {

    }
}
