/*
 * Links MyCourseFragment and MyCourseModel. loadMyCourses shows the spinner and hands the view's
 * Context to the model. The Task callbacks it implements always hide the spinner first, then
 * choose the error, empty or list state.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.mycourse;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.coursechoose.CourseChooseTAG;
import com.pelnerex.smartword.purejava.model.Course;

import java.util.List;

public class MyCoursePresenter implements MyCourseContract.Task, MyCourseContract.Presenter {
    private MyCourseContract.View view;
    private MyCourseContract.Model model;

    public MyCoursePresenter(MyCourseContract.View view){
        this.view=view;
        // The presenter passes itself as both the Presenter and the Task, so model results come
        // back into the methods of this same object.
        model=new MyCourseModel(this,this);
    }

    @Override
    public void netWorkError() {
        view.hideLoading();
        view.showErrorView();
    }

    @Override
    public void errorWithMessage(String tip) {
        view.hideLoading();
        view.showErrorView();
    }

    @Override
    public void updateSuccess(List<Course> lexiconList) {
        view.hideLoading();
        // A null list and an empty list both lead to the empty view. For example, a successful
        // response with zero courses shows the empty page, not the list.
        if(lexiconList==null||lexiconList.isEmpty()){
            view.showEmptyView();
        }else {
            view.bindView(lexiconList);
        }
    }

    @Override
    public void cancel() {
        LogUtil.w(CourseChooseTAG.TAG,"取消了我的课程的加载");
        view.hideLoading();
    }

    @Override
    public void onIntercept() {
        view.hideLoading();
    }

    @Override
    public void loadMyCourses() {
        LogUtil.d(CourseChooseTAG.TAG,"开始加载我的课程数据");
        // The spinner starts before the model call so it is already showing when any callback
        // hides it.
        view.showLoading();
        model.loadMyCourses(view.getContext());
    }
}
