/*
 * Launches the click-study screen once click-study words have been loaded. The study processor
 * builds this operator with the course and unit at hand, and execute later passes them, together
 * with the loaded result, to ClickStudyActivity.
 */
package com.pelnerex.smartword.operators.operator.study.clickstudy;

import android.app.Activity;

import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.ClickStudyActivity;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IOperator;
import com.pelnerex.smartword.task.word.study.click.studyclickwords.HRClickStudyWords;

public class ClickStudyAction implements IOperator<HRClickStudyWords> {
    private final Activity activity;
    private final Course course;
    private final CourseUnit courseUnit;

    public ClickStudyAction(Activity activity, Course course, CourseUnit
            courseUnit) {
        this.activity = activity;
        this.course = course;
        this.courseUnit = courseUnit;
    }

    @Override
    public void execute(HRClickStudyWords hrClickStudyWords) {
        // The unit and course go in the opposite order from the constructor, matching the start
        // signature of ClickStudyActivity.
        ClickStudyActivity.start(activity, hrClickStudyWords, courseUnit, course);
    }
}
