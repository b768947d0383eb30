/*
 * Starts a unit test by building a WordUnitTestOPRuleDriver and driving it, passing itself as the
 * loading and toast view. The driver can then call back showLoading, hideLoading and showToast,
 * which each forward to the ViewHelper given at construction.
 */
package com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler;

import android.app.Activity;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.activity.studyoperations.testoperation.WordUnitTestOPRuleDriver;
import com.pelnerex.smartword.activity.wordunitchoose.presenter.IUnitRuleHandler;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;

public class UnitTestRuleHandler implements IUnitRuleHandler, ILoadingToastView {
    private final Activity context;
    private ViewHelper viewHelper;
    private final Course course;
    private final CourseUnit courseUnit;
    private final StudentPermission studentPermission;

    public UnitTestRuleHandler(Activity context, ViewHelper viewHelper, Course course, CourseUnit courseUnit, StudentPermission studentPermission){
        this.context = context;
        this.viewHelper = viewHelper;
        this.course = course;
        this.courseUnit = courseUnit;
        this.studentPermission = studentPermission;
    }

    @Override
    public void handle() {
        LogUtil.v("LS_WORDWordUnitChooseTAG","进入单元测试");
        // The fifth argument is null; the activity, course, unit and permission come from the
        // constructor, and each handle call makes a new driver.
        WordUnitTestOPRuleDriver unitTestRuleDriver = new WordUnitTestOPRuleDriver(context, this, course, courseUnit,null, studentPermission);
        unitTestRuleDriver.drive();
    }

    @Override
    public void showLoading() {
        // viewHelper must be non-null by the time the driver calls these callbacks.
        viewHelper.showLoadingView();
    }

    @Override
    public void hideLoading() {
        viewHelper.hideLoadingView();
    }

    @Override
    public void showToast(String msg) {
        viewHelper.toast(msg);
    }

    @Override
    public void showToast(int content) {
        viewHelper.toast(content);
    }
}
