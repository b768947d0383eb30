/*
 * The screen contract the presenter drives: question display, progress counts, toolbar by exercise
 * type, alive-counter registration with a duration, and a detain dialog carrying the presenter's
 * leave logic.
 */
package com.pelnerex.smartword.activity.exercise.exercise.presenter

import android.support.v4.app.Fragment

import com.pelnerex.smartword.activity.exercise.exercise.ExerciseRouter
import com.pelnerex.smartword.base.activity.mvp.IBaseView

interface IView : IBaseView {
    fun showQuestion(fragment: Fragment)
    fun updateProgress(studiedTimes: Int, studiedAmount: Int, totalAmount: Int)
    fun configToolbar(exerciseType: ExerciseRouter.ExerciseType)
    fun registerActivityAliveCounter(aliveDuration: Long)

    fun showDetainDialog(onLeave: () -> Unit)

}
