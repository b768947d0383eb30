/*
 * Mediates between the class-rank view and its model. loadClassRank shows the loading indicator
 * and hands the request parameters to a ClassRankModel that was built with this presenter as its
 * callback target. The model's outcomes come back through the remaining methods, and each of them
 * hides the loading indicator first. So the indicator shown at load start is cleared on success,
 * error, cancel, interception or the no-class case.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.presenter;

import android.app.Activity;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.main.classrankfragment.ClassRankContract;
import com.pelnerex.smartword.activity.main.classrankfragment.model.ClassRankModel;
import com.pelnerex.smartword.model.ClassRank;
import com.pelnerex.smartword.task.student.classes.ranklist.ClassRankTask;

public class ClassRankPresenter implements ClassRankContract.Presenter {

    private final Activity context;
    private final ClassRankContract.View view;
    private final ClassRankContract.Model model;

    public ClassRankPresenter(Activity activity, ClassRankContract.View view) {
        this.context = activity;
        this.view = view;
        // The model receives this presenter so it can report results back through the contract
        // callbacks.
        model = new ClassRankModel(context, this);
    }

    @Override
    public void loadClassRank(ClassRankTask.ClassRankTaskParam taskParam) {
        LogUtil.d("LS_WORDClassRankTAG", getClass().getSimpleName() + ", 开始加载班级排行榜");
        view.showLoading();
        model.loadClassRank(taskParam);
    }

    @Override
    public void netWorkError() {
        view.hideLoading();
        view.showErrorView();
    }

    @Override
    public void errorWithMessage(String message) {
        view.hideLoading();
        view.showToast(message);
        view.businessError();
    }

    @Override
    public void updateSuccess(ClassRank classRank, String nowDate, String classId) {
        LogUtil.d("LS_WORDClassRankTAG", ", 隐藏了班级排行榜加载的提示框");
        view.hideLoading();
        LogUtil.d("LS_WORDClassRankTAG", ", 刷新班级排行榜");
        view.updateClassRank(classRank, nowDate, classId);
    }

    @Override
    public void noJoinClass() {
        view.hideLoading();
        view.noJoinClass();
    }

    @Override
    public void cancel() {
        view.hideLoading();
    }

    @Override
    public void onIntercept() {
        view.hideLoading();
    }
}
