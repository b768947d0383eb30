/*
 * Sits between the fragment and AllCourseModel: a load shows the spinner and starts the model.
 * Every outcome the model reports except an intercept hides the spinner first, then shows the
 * error view, a toast or the course tree.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.allcourse;

import android.content.Context;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.coursechoose.CourseChooseTAG;
import com.pelnerex.smartword.model.AllCourseList;

public class AllCoursePresent implements AllCourseContract.Presenter, AllCourseContract.Task {
    private final AllCourseContract.View view;
    private final AllCourseModel    model;

    public AllCoursePresent(Context context, AllCourseContract.View view) {
        this.view = view;
        // The model gets this presenter as its callback target, so the results of
        // model.loadAllCourses come back here.
        this.model = new AllCourseModel(context, this);
    }

    @Override
    public void loadAllCourses(String courseCardId) {
        LogUtil.d(CourseChooseTAG.TAG, "开始加载所有课程数据");
        view.showLoading();
        model.loadAllCourses(courseCardId);
    }

    @Override
    public void onIntercept() { //拦截后，这里啥事都不干
    }


    @Override
    public void netWorkError() {
        view.hideLoading();
        view.showErrorView();
    }

    @Override
    public void errorWithMessage(String message) {
        view.hideLoading();
        // Leaves whatever the view showed before and only shows the message as a toast.
        view.showToast(message);
    }

    @Override
    public void updateSuccess(AllCourseList allCourseList) {
        LogUtil.d(CourseChooseTAG.TAG, "隐藏了所有课程的加载的提示框");

        view.hideLoading();
        LogUtil.d(CourseChooseTAG.TAG, "刷新所有课程的类别");
        view.updateAllCourse(allCourseList);
    }

    @Override
    public void cancel() {
        view.hideLoading();
    }
}
