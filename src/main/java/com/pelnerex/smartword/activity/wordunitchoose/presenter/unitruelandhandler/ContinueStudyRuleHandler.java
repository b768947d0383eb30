/*
 * Unit handler whose handle step only shows a short toast with a fixed message on the activity
 * passed at construction.
 */
package com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler;

import android.app.Activity;

import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.activity.wordunitchoose.presenter.IUnitRuleHandler;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.task.word.study.studywords.HRGetUnitStudyQuestions;

@Deprecated
public class ContinueStudyRuleHandler implements IUnitRuleHandler {
    private final HRGetUnitStudyQuestions result;
    private final Activity context;
    private CourseUnit courseUnit;
    private final Course course;


    /**
     * Takes the loaded study-questions result, the host activity, the unit and its course, and
     * stores each as given.
     */
    public ContinueStudyRuleHandler(HRGetUnitStudyQuestions result, Activity context, CourseUnit courseUnit, Course course){
        this.result = result;
        this.context = context;
        this.courseUnit = courseUnit;
        this.course = course;
    }

    @Override
    public void handle() {
        // The activity serves as the toast's context, so the message appears over that screen;
        // nothing else happens on this path.
        ToastUtil.toastShort(context, "废弃");
    }
}
