/*
 * Runs the write test once its questions have been fetched. The activity, course, unit and
 * callback given at construction are kept and, on execute, passed with the question data to a new
 * WriteChuangguanGuidePipLine, which is started at once.
 */
package com.pelnerex.smartword.operators.operator.writetest;

import android.app.Activity;

import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IOperator;
import com.pelnerex.smartword.purejava.operators.IOperatorCallback;
import com.pelnerex.smartword.task.word.check.checkwords.HRWordUnitTestQuestions;

public class WriteChuangGuanAction  implements IOperator<HRWordUnitTestQuestions>
{
    //上下文
    private final Activity context;
    //教材
    private final Course course;
    //Unit
    private final CourseUnit courseUnit;
    //回调
    private final IOperatorCallback callBack;

    public WriteChuangGuanAction(Activity context,Course course, CourseUnit courseUnit,IOperatorCallback callBack) {
        this.context = context;
        this.course = course;
        this.courseUnit = courseUnit;
        this.callBack =  callBack;
    }

    @Override
    public void execute(HRWordUnitTestQuestions data) {
        // A fresh pipeline is built on every call, so repeated calls start separate runs.
        new WriteChuangguanGuidePipLine(context,course,courseUnit,data,callBack).start();
    }

}
