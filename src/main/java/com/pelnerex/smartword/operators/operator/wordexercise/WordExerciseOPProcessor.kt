/*
 * Guards the word-exercise launch behind a chain of checks. The constructor registers four check
 * entries, each pairing a condition object with its handler. It then sets WordExerciseAction as
 * the operation and attaches the optional callback. Nothing runs until drive() is called, and
 * drive() only delegates to the configured OperatorDriver. That driver decides how the checks are
 * evaluated and whether the action runs.
 */
package com.pelnerex.smartword.operators.operator.wordexercise

import android.app.Activity
import com.pelnerex.smartword.R
import com.pelnerex.smartword.operators.exceptionhandler.CourseExpiredHandler
import com.pelnerex.smartword.operators.exceptionhandler.ForceReviewExceptionHandler
import com.pelnerex.smartword.operators.exceptionhandler.UnActiveCourseExceptionHandler
import com.pelnerex.smartword.operators.exceptionhandler.UnCompleteExceptionHandler
import com.pelnerex.smartword.purejava.model.Course
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.purejava.model.StudentPermission
import com.pelnerex.smartword.purejava.operators.ActionProcessor
import com.pelnerex.smartword.purejava.operators.IOperatorCallback
import com.pelnerex.smartword.purejava.operators.OperatorDriver
import com.pelnerex.smartword.purejava.operators.exception.CourseExpiredException
import com.pelnerex.smartword.purejava.operators.exception.ForceReviewException
import com.pelnerex.smartword.purejava.operators.exception.UnActiveCourseException
import com.pelnerex.smartword.purejava.operators.exception.UnStudyCompleteException

class WordExerciseOPProcessor(activity: Activity,
                              course: Course,
                              courseUnit: CourseUnit,
                              studentPermission: StudentPermission,
                              callback: IOperatorCallback?): ActionProcessor {

    /**
     * Typed Any to match WordExerciseAction, which is an IOperator<Any>.
     */
    private val operatorDriver: OperatorDriver<Any> = OperatorDriver()

    init {
        // Entries are added in a fixed order: the active-course check, then course expiry, then
        // unit study completion, then forced review. The driver receives them in that order. The
        // completion handler is given a specific message resource. The forced-review pair comes
        // from factory methods rather than constructors.
        operatorDriver.addCheckEntry(UnActiveCourseException(course, studentPermission),
                    UnActiveCourseExceptionHandler(activity))
                .addCheckEntry(CourseExpiredException(course), CourseExpiredHandler(activity))
                .addCheckEntry(UnStudyCompleteException(course, courseUnit),
                    UnCompleteExceptionHandler(activity, R.string.study_uncomplte_exception3))
                .addCheckEntry(ForceReviewException.create(studentPermission, course),
                    ForceReviewExceptionHandler.createForceReviewRuleHandler(activity, course, courseUnit))
                .setOperation(WordExerciseAction(activity, course, courseUnit))
                .setOperatorCallback(callback)
    }

    /**
     * Every call reuses the same driver that was configured once in init.
     */
    override fun drive() {
        this.operatorDriver.drive()
    }
}
