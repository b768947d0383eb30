/*
 * Ties home-tab visibility to data loading and to the shared ForceReviewChecker flag. Becoming
 * visible starts a load with progress and marks the home page as in front. Pausing cancels the
 * load and clears that flag.
 */
package com.pelnerex.smartword.activity.main.homefragment;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.main.homefragment.presenter.ForceReviewChecker;
import com.pelnerex.smartword.purejava.activity.main.homefragment.HomeContract;

public class HomeFragmentLifeCycle {

    private final HomeContract.Presenter homePresenter;

    public HomeFragmentLifeCycle(HomeContract.Presenter homePresenter) {
        this.homePresenter = homePresenter;
    }

    public void onRealVisible() {
        homePresenter.loadHomeWithProgress(null);
        // A static flag shared across the app; the last call of either method decides its value.
        ForceReviewChecker.IS_HOME_IN_FRONT = true;
        LogUtil.d("LS_WORDHomeTAG", " HomeFragment onRealVisible中，加载数据首页数据；用户强制复习的标志-IS_HOME_IN_FRONT设置为 true");
    }

    public void onPause() {
        // The in-flight load is cancelled so its result does not reach a fragment that is no
        // longer shown.
        homePresenter.cancelLoad();
        ForceReviewChecker.IS_HOME_IN_FRONT = false;
        LogUtil.d("LS_WORDHomeTAG", "HomeFragment onPause, 用户强制复习的标志-IS_HOME_IN_FRONT被设置为 false");
    }
}
