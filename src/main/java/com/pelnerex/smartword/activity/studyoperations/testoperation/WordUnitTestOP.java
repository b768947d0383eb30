/*
 * Opens the meaning test for one course unit: execute builds a view model from the stored course
 * and unit and passes it, with the prepared test questions, to the test activity's start method,
 * using the stored activity as the launching context.
 */
package com.pelnerex.smartword.activity.studyoperations.testoperation;

import android.app.Activity;

import com.pelnerex.smartword.activity.wordunittest.WordUnitTestVM;
import com.pelnerex.smartword.activity.wordunittest.unittest.WordUnitTestActivity;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.task.word.check.checkwords.HRWordUnitTestQuestions;

@Deprecated
public class WordUnitTestOP {
    private final Activity context;
    private final HRWordUnitTestQuestions result;
    private final Course course;
    private CourseUnit courseUnit;

    public WordUnitTestOP(Activity context, HRWordUnitTestQuestions result, Course course, CourseUnit courseUnit) {
        this.context = context;
        this.result = result;
        this.course = course;
        this.courseUnit = courseUnit;
    }

    public void execute(){

        WordUnitTestVM vm = new WordUnitTestVM(course, courseUnit);
        // The model's course and unit fields are set directly after construction, so they hold
        // this operation's values whatever the constructor did with its arguments.
        vm.course = this.course;
        vm.courseUnit = this.courseUnit;

        WordUnitTestActivity.startMeaningTest(
                context,
                result,
                vm);

    }

}
