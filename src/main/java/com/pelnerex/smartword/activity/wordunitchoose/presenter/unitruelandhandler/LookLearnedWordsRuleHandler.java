/*
 * Opens the studied-words screen for the given course and unit, but only when the context also
 * implements IViewHelperHolder.
 */
package com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler;

import android.content.Context;

import com.pelnerex.core.helper.activityhelper.IViewHelperHolder;
import com.pelnerex.smartword.activity.viewstudiedword.ViewStudiedWordsActivity;
import com.pelnerex.smartword.activity.wordunitchoose.presenter.IUnitRuleHandler;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;

@Deprecated
/**
 * 查看学过的单词
 *
 * */
public class LookLearnedWordsRuleHandler implements IUnitRuleHandler {
    private final Context context;
    private final Course course;
    private final CourseUnit courseUnit;

    public LookLearnedWordsRuleHandler(Context context, Course course, CourseUnit courseUnit){
        this.context = context;
        this.course = course;
        this.courseUnit = courseUnit;
    }

    @Override
    public void handle() {
        // ViewStudiedWordsActivity.start takes the holder rather than a plain Context, so any
        // other context makes handle do nothing, with no error.
        if(context instanceof IViewHelperHolder){
            ViewStudiedWordsActivity.start(((IViewHelperHolder) context), course, courseUnit);
        }
    }
}
