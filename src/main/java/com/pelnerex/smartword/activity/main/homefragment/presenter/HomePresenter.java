/*
 * Sits between the home view and HomeModel. It starts loads with or without a progress indicator
 * and turns the model's callbacks into view updates. On success it hides loading, runs the forced
 * review check, may force the review words to reload, and then refreshes the view, in that order.
 * Each callback that ends a request (success, business error, cancel, network error) hides the
 * loading indicator.
 */
package com.pelnerex.smartword.activity.main.homefragment.presenter;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.main.homefragment.model.HomeModel;
import com.pelnerex.smartword.purejava.activity.main.homefragment.HomeContract;
import com.pelnerex.smartword.purejava.model.LatestLearningStatus;
import com.pelnerex.smartword.purejava.operators.exception.ForceReviewConfig;
import com.pelnerex.smartword.purejava.task.student.homepage.list.HomeTaskParam;

public class HomePresenter implements HomeContract.Presenter, HomeContract.Task {

    private final HomeContract.View view;
    private final HomeContract.Model model;
    private ForceReviewChecker forceReviewChecker;
    private ForcePullReview forcePullReview;

    public HomePresenter(HomeContract.View homeView){
        this.view = homeView;
        // The model receives this presenter so its listener can call updateSuccess,
        // errorWithMessage, cancel and netWorkError.
        model = new HomeModel(homeView.getActivity(), this);

        forceReviewChecker = new ForceReviewChecker(homeView.getActivity());
        forcePullReview = new ForcePullReview();
    }

    @Override
    public void loadHomeWithProgress(HomeTaskParam params) {
        view.showLoading();
        loadHome(params);
    }

    @Override
    public void loadHomeSilent(HomeTaskParam param) {
        loadHome(param);
    }

    @Override
    public void cancelLoad() {
        LogUtil.d("LS_WORDHomeTAG", "首页取消数据加载");
        model.cancelLoad();
    }

    @Override
    public HomeContract.Model getModel() {
        return model;
    }

    private void loadHome(HomeTaskParam params) {
        model.loadHome(params);
        // The force review config is loaded on every call, even when the model drops the request
        // because a load is already running.
        ForceReviewConfig.loadClickStudyForceReviewConfig(view.getActivity().getApplicationContext());
    }

    @Override
    public void updateSuccess(LatestLearningStatus latestLearningStatus) {
        hideAfterLoadFinish();
        forceRevieCheck(latestLearningStatus);
        forcePullReview.loadReviewWordIfNeed(latestLearningStatus);

        LogUtil.d("LS_WORDHomeTAG", getClass().getSimpleName() + ", 刷新首页数据");
        view.updateHome(latestLearningStatus);
    }

    /**
     * The checker's course, unit and permission are replaced from each new status before checking,
     * so a check never uses data from an earlier load.
     */
    private void forceRevieCheck(LatestLearningStatus latestLearningStatus) {
        forceReviewChecker.setCourseAndWordUnit(
                latestLearningStatus.getCourse(),
                latestLearningStatus.getCourseUnit(),
                latestLearningStatus.getStudentPermission());

        forceReviewChecker.check();
    }

    @Override
    public void onIntercept() {

    }

    @Override
    public void errorWithMessage(String errorMsg) {
        hideAfterLoadFinish();
        view.showToast(errorMsg);
    }

    @Override
    public void cancel() {
        hideAfterLoadFinish();
    }

    @Override
    public void netWorkError() {
        // The error view is shown before the loading indicator is hidden.
        view.showErrorView();
        hideAfterLoadFinish();
    }

    private void hideAfterLoadFinish() {
        LogUtil.d("LS_WORDHomeTAG", getClass().getSimpleName() + ", 隐藏了加载的提示框");
        view.hideLoading();
    }
}
