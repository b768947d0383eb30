/*
 * Declares the single start entry point for the reading answer presenter.
 */
package com.pelnerex.smartword.activity.reading.readinganswer

interface IReadingAnswerPresenter{
    fun start()
}
