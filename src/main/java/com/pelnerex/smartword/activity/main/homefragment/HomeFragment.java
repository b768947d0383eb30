/*
 * Renders the home tab and chooses which child fragment shows the student's latest learning
 * status. HomePresenter loads the data and calls back into updateHome, showErrorView, showLoading
 * and hideLoading. updateHome swaps the child fragment in fragment_container according to
 * HomeFragmentCreateParamFactory. Reloads come from becoming visible (through
 * HomeFragmentLifeCycle), from pull-to-refresh, from reloadData, and from an EventBus message
 * posted after new study words are uploaded. isHandPull records whether the current load came from
 * the user's pull, so errors are toasted only in that case.
 */
package com.pelnerex.smartword.activity.main.homefragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.widget.DataStateMaskView;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.homefragment.presenter.HomePresenter;
import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade;
import com.pelnerex.smartword.base.fragment.BaseFragment;
import com.pelnerex.smartword.purejava.activity.main.homefragment.HomeContract;
import com.pelnerex.smartword.purejava.activity.main.homefragment.view.HomeFragmentCreateParamFactory;
import com.pelnerex.smartword.purejava.model.LatestLearningStatus;
import com.pelnerex.smartword.purejava.operators.exception.LocationForStudyException;
import com.pelnerex.smartword.util.RefreshLayoutStyle;
import com.pelnerex.smartword.widget.loadprogressview.ILoadingViewHelper;
import com.pelnerex.smartword.widget.loadprogressview.LoadProgressView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页Fragment
 */
public class HomeFragment extends BaseFragment implements HomeContract.View, ILoadingViewHelper {

    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bound views.
     */
    private Unbinder unbind;

    private HomeContract.Presenter homePresenter;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private LoadProgressView loadProgressView;

    //用于标识该Fragment是否是用户手动下拉
    private boolean isHandPull = false;

    /**
     * Wraps the presenter to load on visibility and cancel on pause. It is null until
     * onCreateViewCallback runs.
     */
    private HomeFragmentLifeCycle homeFragmentLifeCycle;

    @Override
    protected int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onCreateViewCallback(View view, @Nullable Bundle savedInstanceState) {
        // Order matters here: views are bound first, the presenter is created in initContact, and
        // only then is the lifecycle helper built, because its constructor stores homePresenter
        // and would hold null if run earlier.
        preInit(view);
        initView(view);
        initContact();
        initHomeFragmentLifeCycle();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration happens in onCreate and is undone in onDestroy, so events are received for
        // the fragment's whole lifetime, even while its view is destroyed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initHomeFragmentLifeCycle(){
        homeFragmentLifeCycle = new HomeFragmentLifeCycle(homePresenter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        // Only this exact string triggers a reload; any other String event posted on the bus is
        // ignored. The silent load does not show the progress UI.
        if ("UPLOAD_STUDY_WORDS_COMPLETE".equals(message)) {
            LogUtil.d("LS_WORDHomeTAG", "提交新单词完成，更新首页数据");
            homePresenter.loadHomeSilent(null);
        }
    }


    @Override
    protected void onRealVisible() {
        super.onRealVisible();
        homeFragmentLifeCycle.onRealVisible();
        // Each time the tab truly becomes visible, a fresh location request is made along with the
        // data load.
        LocationForStudyException.requestNewLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        homeFragmentLifeCycle.onPause();
    }

    @Override
    public void onRealHide() {
        // Hiding the tab without a pause is handled like a pause, so loading is cancelled and the
        // home-in-front flag is cleared.
        homeFragmentLifeCycle.onPause();
    }

    private void preInit(View view) {
        this.unbind = ButterKnife.bind(this, view);
    }

    private void initView(View view) {
        initRefreshView();
        initLoadProgressView();
    }

    private void initLoadProgressView() {
        loadProgressView = new HomeFragmentLoadProgressView(this);
    }

    private void initRefreshView() {
        RefreshLayoutStyle.setStyle(refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pending review upload is forced before reloading, so the refreshed home page
                // can include it.
                ReviewFacade.forceUpload();
                homePresenter.loadHomeSilent(null);
                // The flag is set after the load call. It lets showErrorView toast a failure, and
                // hideLoading resets it.
                isHandPull = true;
                loadProgressView.setDowPull(true);
            }
        });
    }

    private void initContact() {
        homePresenter = new HomePresenter(this);
    }

    @Override
    protected void reloadData() {
        homePresenter.loadHomeWithProgress(null);
    }

    @Override
    public void updateHome(LatestLearningStatus latestLearningStatus) {
        LogUtil.d("LS_WORDHomeTAG", HomeFragment.class.getSimpleName() + "update Home Page");
        // The data view is shown before the child swap, so the error or empty mask is gone even
        // when the factory returns no fragment name.
        vHelper.showHaveDataView();
        switchLatestLearningStatusFragment(latestLearningStatus);
    }

    private void switchLatestLearningStatusFragment(LatestLearningStatus info) {
        // If the child manager's state is already saved, a commit would throw. Resetting the
        // activity's saved-state flag first lets a late async result still replace the child.
        stateNoSaved();
        HomeFragmentCreateParamFactory.HomeFragmentCreateParam createParam = HomeFragmentCreateParamFactory.create(info);
        // An empty fragment name means no child is shown, and the current child fragment is kept.
        if (!TextUtils.isEmpty(createParam.fragmentName)) {
            Fragment fragment = Fragment.instantiate(getContext(), createParam.fragmentName, createParam.args);
            if (fragment != null) {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragment_container, fragment);
                ft.commit();
            }
        }
    }

    private void stateNoSaved() {
        // isAdded is checked first, because getChildFragmentManager on a detached fragment is not
        // usable.
        if (isAdded() && getChildFragmentManager().isStateSaved()) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                fragmentActivity.onStateNotSaved();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbind.unbind();
    }

    @Override
    public void showErrorView() {
        // Failures of silent or automatic loads stay quiet. Only a failed pull-to-refresh shows a
        // toast.
        if (isHandPull) {
            showToast(R.string.network_error_tips);
        }
        LogUtil.d("LS_WORDHomeTAG", HomeFragment.class.getSimpleName() + ", ioError");
        // If data was already on screen, it stays visible and the network-broken mask is shown
        // only when there is nothing to show.
        if (vHelper.getErrorView().getStatus() != DataStateMaskView.STATUS.HAVE_DATA) {
            vHelper.showNetworkBrokenView();
        }
    }

    @Override
    public void showLoading() {
        loadProgressView.showLoading();
    }

    @Override
    public void hideLoading() {
        // Reset here so a later automatic load that fails does not produce a toast meant for a
        // manual pull.
        isHandPull = false;
        loadProgressView.hideLoading();
    }

    @Override
    public void showToast(String toastMsg) {
        vHelper.toast(toastMsg);
    }

    @Override
    public void showToast(int resId) {
        vHelper.toast(resId);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public boolean haveData() {
        return vHelper.getErrorView().getStatus() == DataStateMaskView.STATUS.HAVE_DATA;
    }
}
