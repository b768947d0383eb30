/*
 * Opens the exercise entry screen for one course unit. execute ignores its parameter and starts
 * ExerciseEntryActivity with the course and the unit attached as intent extras.
 */
package com.pelnerex.smartword.operators.operator.wordexercise

import android.app.Activity
import android.content.Intent
import com.pelnerex.smartword.activity.exercise.entry.ExerciseEntryActivity
import com.pelnerex.smartword.purejava.model.Course
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.purejava.operators.IOperator

class WordExerciseAction(val activity: Activity, val course: Course, val courseUnit: CourseUnit): IOperator<Any> {
    override fun execute(param: Any?) {
        val intent = Intent(activity, ExerciseEntryActivity::class.java)
        // These extra keys must match the ones the receiving screen reads.
        intent.putExtra("EXTRA_COURSE", course)
        intent.putExtra("EXTRA_WORD_UNIT", courseUnit)
        activity.startActivity(intent)
    }

}
