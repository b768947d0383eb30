/*
 * Opens the listening variant of the word unit test screen once test questions are available,
 * wrapping the stored course and unit in a fresh WordUnitTestVM for that screen.
 */
package com.pelnerex.smartword.operators.operator.dictationtest;

import android.app.Activity;

import com.pelnerex.smartword.activity.wordunittest.WordUnitTestVM;
import com.pelnerex.smartword.activity.wordunittest.unittest.WordUnitTestActivity;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IOperator;
import com.pelnerex.smartword.task.word.check.checkwords.HRWordUnitTestQuestions;

public class DictationTestAction implements IOperator<HRWordUnitTestQuestions> {
    private final Activity context;
    private final Course course;
    private final CourseUnit courseUnit;

    public DictationTestAction(Activity context, Course course, CourseUnit courseUnit) {
        this.context = context;
        this.course = course;
        this.courseUnit = courseUnit;
    }

    /**
     * Each call builds its own view model rather than reusing one; the questions object is passed
     * through unchanged, with the stored Activity as launch context.
     */
    @Override
    public void execute(HRWordUnitTestQuestions testQuestions) {
        WordUnitTestVM wordUnitTestVM = new WordUnitTestVM(course, courseUnit);
        WordUnitTestActivity.startListenTest(context, testQuestions, wordUnitTestVM);
    }
}
