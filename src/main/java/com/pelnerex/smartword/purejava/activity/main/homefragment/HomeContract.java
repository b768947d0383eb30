/*
 * Groups the interfaces of the home screen's view, presenter and model. The presenter loads for a
 * HomeTaskParam either with progress or silently, and it exposes its model. The model runs or
 * cancels the load. Task lists the outcomes: success with a LatestLearningStatus, network error,
 * message error, interception and cancellation.
 */
package com.pelnerex.smartword.purejava.activity.main.homefragment;

import android.app.Activity;

import com.pelnerex.smartword.purejava.model.LatestLearningStatus;
import com.pelnerex.smartword.purejava.task.student.homepage.list.HomeTaskParam;

public interface HomeContract {

    public interface View {
        void showLoading();
        void showErrorView();
        void hideLoading();
        void updateHome(LatestLearningStatus latestLearningStatus);
        void showToast(String msg);
        /**
         * Overload taking a string resource id instead of text.
         */
        void showToast(int resId);
        Activity getActivity();
    }

    public interface Presenter {
        void loadHomeWithProgress(HomeTaskParam param);
        void loadHomeSilent(HomeTaskParam param);
        void cancelLoad();
        Model getModel();
    }

    public interface Model {
        void loadHome(HomeTaskParam param);
        void cancelLoad();
    }

    public interface Task {
        void updateSuccess(LatestLearningStatus latestLearningStatus);
        void netWorkError();
        void errorWithMessage(String msg);
        void onIntercept();
        void cancel();
    }
}
