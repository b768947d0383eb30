/*
 * Loads the home page data through a background HomeTask and passes each outcome on to
 * HomePresenter. loadHome starts a task only when no load is in flight, which the isLoading flag
 * tracks. The inner HomeTaskListener clears that flag on cancel, on network failure and on
 * completion. On success the listener saves study mode, review type, student permission and weekly
 * review state, marks the HomeStorage lifecycle as started, and fills the user name into the
 * status object. Only then does it hand the status to the presenter. cancelLoad cancels the most
 * recently created task, if there is one.
 */
package com.pelnerex.smartword.activity.main.homefragment.model;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.main.homefragment.presenter.HomePresenter;
import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade;
import com.pelnerex.smartword.model.StudyModel;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.model.UserStorage;
import com.pelnerex.smartword.purejava.activity.main.homefragment.HomeContract;
import com.pelnerex.smartword.purejava.model.LatestLearningStatus;
import com.pelnerex.smartword.purejava.task.student.homepage.list.HomeTaskParam;
import com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate.HomeResult;
import com.pelnerex.smartword.task.student.homepage.list.HomeTask;

public class HomeModel implements HomeContract.Model {

    private final Activity context;
    private final HomeStorage homeStorage;//持有homefragment的storage
    /**
     * Set true when a task is started and set false again by hideLoading. While it is true,
     * loadHome returns without doing anything.
     */
    private boolean isLoading = false;
    private final HomePresenter presenter;
    /**
     * The most recent task started by loadHome, kept so cancelLoad can reach it. It stays null
     * until the first load.
     */
    private HomeTask homeTask;

    public HomeModel(Activity context, HomePresenter presenter){
        this.context = context;
        this.presenter = presenter;
        homeStorage = new HomeStorage();
        LogUtil.d("LS_WORDHomeTAG", "HomeModel刚创建，latestLearningStatus生命周期结束");
    }

    @Override
    public void loadHome(HomeTaskParam param) {
        // A call made while a request is in flight is dropped, so its param is ignored. This keeps
        // each model to one running HomeTask at a time.
        if (isLoading) {//正在加载，不需要重新加载
            LogUtil.d("LS_WORDHomeTAG", getClass().getSimpleName() + ", 首页数据加载中，不需要重新加载");
            return;
        }
        LogUtil.d("LS_WORDHomeTAG", getClass().getSimpleName() + ", 重置加载状态，设置为不可加载");
        isLoading = true;
        // Each load gets a new task and a new listener, and the model itself is the listener's
        // callback target.
        homeTask = new HomeTask(context, new HomeTaskListener(context, this), param);
        homeTask.execute();
    }

    @Override
    public void cancelLoad() {
        if (homeTask != null){
            homeTask.cancel();
        }
    }

    /**
     * Makes loadHome accept requests again. Only the listener's callbacks call it, once a request
     * has ended.
     */
    private void hideLoading(){
        LogUtil.d("LS_WORDHomeTAG", getClass().getSimpleName() + ", 重置加载状态，设置为可加载");
        isLoading = false;
    }

    private class HomeTaskListener extends BaseTaskListener<HomeResult> {

        private final HomeModel homeModel;

        public HomeTaskListener(Activity activity, HomeModel presenter){
            this.homeModel = presenter;
        }

        @Override
        public void onTaskStart() {

        }

        @Override
        public void onSuccessReturn(@NonNull HomeResult result) {
            LogUtil.i("LS_WORDHomeTAG", HomeModel.class.getSimpleName() + "， 业务请求正常返回了");

            // Local state is saved before the presenter sees the result, so the code it triggers
            // reads the updated mode, review type and permission.
            LatestLearningStatus latestLearningStatus = result.getLatestLearningStatus();

            //本地保存获取到的studyMode
            StudyModel.saveStudyMode(latestLearningStatus.getCourse(), result.getStudyMode());

            //本地保存获取到的reviewType
            ReviewFacade.Companion.get().updateReviewType(result.getReviewType());

            //本地保存获取到的StudentPermission
            User.getUser().setUserPermission(result.getStudentPermission());

            UserStorage.Companion.setWeeklyReview(latestLearningStatus.getPunchCard());

            //初始化latestlearningstatus的开始状态
            homeStorage.latestLearningStatusLifeCycleStart();

            //latestLearningStatus 生命周期开始
            fillLastestLearningStatus(latestLearningStatus);

            // By this point the status already carries the user's name, which
            // fillLastestLearningStatus set from the current profile.
            presenter.updateSuccess(latestLearningStatus);
        }

        private void fillLastestLearningStatus(LatestLearningStatus latestLearningStatus) {
            LogUtil.d("LS_WORDHomeTAG", "设置用户名,latestLearningStatus生命周期开始");
            latestLearningStatus.setName(User.getUser().getProfile().getName());
        }

        @Override
        public void onNetworkBroken() {
            LogUtil.i("LS_WORDHomeTAG", HomeModel.class.getSimpleName() + " ，网络IO异常或网络数据解析错误了");
            homeModel.hideLoading();
            presenter.netWorkError();
        }

        @Override
        public void onReturnToastMsgErrorCode(@NonNull String errorMsg) {
            LogUtil.i("LS_WORDHomeTAG", HomeModel.class.getSimpleName() + "，返回了业务错误信息：" + errorMsg);

            // isLoading is not reset on this path. This listener resets it only in
            // onNetworkBroken, onTaskCancel and onTaskComplete.
            presenter.errorWithMessage(errorMsg);
        }

        @Override
        public void onTaskCancel() {
            LogUtil.w("LS_WORDHomeTAG", HomeModel.class.getSimpleName() + "，的网络请求被取消了");
            homeModel.hideLoading();
            presenter.cancel();
        }

        @Override
        public void onTaskComplete(@Nullable HomeResult result, @Nullable Exception e) {
            // Clears the loading flag whatever the result or exception is.
            homeModel.hideLoading();
        }
    }
}
