/*
 * Turns a click into a word-exercise run. Each click builds a new WordExerciseOPProcessor from the
 * stored activity, course, unit and permission, then drives it at once.
 */
package com.pelnerex.smartword.operators.listener

import android.app.Activity
import android.view.View
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.operators.operator.wordexercise.WordExerciseOPProcessor
import com.pelnerex.smartword.purejava.model.Course
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.purejava.model.StudentPermission

class WordExerciseListener(private val activity: Activity,
                           private val course: Course,
                           courseUnit: CourseUnit,
                           private val studentPermission: StudentPermission): ViewClickListener() {

    private val wordUnit: CourseUnit = courseUnit

    override fun onViewClick(v: View?) {
        // A null callback is passed, so no operator callback is set for this run.
        WordExerciseOPProcessor(activity, course, wordUnit, studentPermission, null).drive()
    }
}
