/*
 * Opens the word-study screen in guide mode once the unit's study questions have been loaded. The
 * processor builds this operator with the course, unit and student permission. execute forwards
 * them with the loaded questions to WordStudyActivity.startForGuide and passes null as the last
 * argument.
 */
package com.pelnerex.smartword.operators.operator.study.smartstudy;

import android.app.Activity;

import com.pelnerex.smartword.activity.study.wordstudy.WordStudyActivity;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.IOperator;
import com.pelnerex.smartword.task.word.study.studywords.HRGetUnitStudyQuestionsKt;

/**
 * Only stores references, and nothing happens until execute receives the loaded questions.
 */
public class SmartStudyAction implements IOperator<HRGetUnitStudyQuestionsKt> {
    private final Activity activity;
    private final Course course;
    private final CourseUnit courseUnit;
    private final StudentPermission studentPermission;

    public SmartStudyAction(Activity activity, Course course, CourseUnit
            courseUnit, StudentPermission studentPermission) {
        this.activity = activity;
        this.course = course;
        this.courseUnit = courseUnit;
        this.studentPermission = studentPermission;
    }

    @Override
    public void execute(HRGetUnitStudyQuestionsKt hrGetUnitStudyWords) {
        WordStudyActivity.startForGuide(activity, hrGetUnitStudyWords,
                course, courseUnit, studentPermission, null);
    }
}
