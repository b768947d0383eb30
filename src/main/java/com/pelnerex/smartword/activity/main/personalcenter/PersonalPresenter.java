/*
 * Presenter for the personal-center screen that creates its own PersonalModel and turns the
 * model's callbacks into View calls. loadPersonal optionally shows the loading indicator and
 * starts the model's request. The outcome callbacks hide the indicator and then show an error
 * view, a toast, or the refreshed user data with the latest learning status.
 */
package com.pelnerex.smartword.activity.main.personalcenter;

import android.app.Activity;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.purejava.model.LatestLearningStatus;
import com.pelnerex.smartword.task.my.info.detail.PersonalTask;

import static com.pelnerex.smartword.activity.main.personalcenter.PersonalTAG.TAG;

public class PersonalPresenter implements PersonalContract.Presenter {

    private final PersonalContract.View view;
    private final PersonalContract.Model model;
    private final Activity context;

    public PersonalPresenter(Activity context, PersonalContract.View view) {
        this.context = context;
        this.view = view;
        // Passing this lets the model call back into netWorkError, errorWithMessage, updateSuccess
        // and cancel.
        this.model = new PersonalModel(context, this);
    }

    @Override
    public void loadPersonal(PersonalTask.PersonalTaskParam type, boolean isUserLevelUpdate) {
        LogUtil.d(TAG, getClass().getSimpleName() + ", 开始加载个人属性");

        // When the flag is true the request runs with no loading indicator shown; the outcome
        // callbacks below still call hideLoading either way.
        if (!isUserLevelUpdate) {
            view.showLoading();
        }
        model.loadPersonal(type);

    }


    /**
     * 网络异常的处理：显示错误视图并隐藏加载中
     */
    @Override
    public void netWorkError() {
        // The error view receives the current user from User.getUser rather than data from the
        // failed request.
        view.showErrorView(User.getUser());
        view.hideLoading();
    }

    /**
     * 业务请求返回非正常结果码
     */
    @Override
    public void errorWithMessage(String message) {
        view.hideLoading();
        view.showToast(message);
    }

    /**
     * 刷新个人属性
     */
    @Override
    public void updateSuccess(LatestLearningStatus latestLearningStatus) {
        //隐藏加载动画
        LogUtil.d(TAG, getClass().getSimpleName() + ", 隐藏了个人属性加载的提示框");
        view.hideLoading();

        LogUtil.d(TAG, getClass().getSimpleName() + ", 刷新个人属性");
        // The user comes from User.getUser at this moment, while the learning status is the one
        // the model passed in from the task result.
        view.updatePersonal(User.getUser(), latestLearningStatus);
    }

    /**
     * 隐藏加载动画
     */
    @Override
    public void cancel() {
        view.hideLoading();
    }

    @Override
    public void onIntercept() {

    }

}
