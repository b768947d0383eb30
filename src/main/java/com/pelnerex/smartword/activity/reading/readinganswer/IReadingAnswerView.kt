/*
 * Declares the view's setup hook for the reading answer screen.
 */
package com.pelnerex.smartword.activity.reading.readinganswer

interface IReadingAnswerView {
    fun initView()
}
