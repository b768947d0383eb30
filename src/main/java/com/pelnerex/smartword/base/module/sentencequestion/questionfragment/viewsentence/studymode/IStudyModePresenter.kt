/*
 * Two entry points a screen drives: set up the question, and advance.
 */
package com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.studymode

interface IStudyModePresenter {
    fun start()
    fun onNextClick()
}
