/*
 * Hosts the class-rank screen, where one container swaps between a rank-list sub-view and a
 * not-yet-joined sub-view, with pull-to-refresh and a loading indicator. onCreateViewCallback
 * builds the views and then the presenter, so it must run before onRealVisible or reloadData,
 * which use those fields. Each reload reads the rank sub-view's current condition and hands it to
 * the presenter. Results come back through the ClassRankContract.View methods, which show the
 * matching sub-view or an error, empty or loading state. A successful join in the other sub-view
 * calls reloadData again through JoinClassSuccessHandler.
 */
package com.pelnerex.smartword.activity.main.classrankfragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.classrankfragment.presenter.ClassRankPresenter;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.ClassRankFragment;
import com.pelnerex.smartword.activity.main.classrankfragment.view.nojoinclassfragment.JoinClassFragment;
import com.pelnerex.smartword.base.fragment.BaseFragment;
import com.pelnerex.smartword.model.ClassRank;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.student.classes.ranklist.ClassRankTask;
import com.pelnerex.smartword.util.RefreshLayoutStyle;
import com.pelnerex.smartword.widget.loadprogressview.ILoadingViewHelper;
import com.pelnerex.smartword.widget.loadprogressview.LoadProgressView;

public class ClassRankEnterFragment extends BaseFragment implements ClassRankContract.View,ILoadingViewHelper {

    private SwipeRefreshLayout refreshLayout;
    private LoadProgressView loadProgressView;
    private ClassRankPresenter classRankPresenter;
    private JoinClassFragment noJoinClassFragment;
    private ClassRankFragment classRankFragment;

    @Override
    protected void onCreateViewCallback(View rootView, Bundle savedInstanceState) {
        LogUtil.d("进入班级排行榜界面");
        initView(rootView);

        initContact();
    }

    @Override
    protected void onRealVisible() {
        super.onRealVisible();
        // Visibility is forwarded to the join sub-view first, then the ranking is fetched again
        // every time the screen becomes visible.
        noJoinClassFragment.onRealVisible();
        reloadData();
    }

    private void initView(View rootView) {
        initBG(rootView);
        initRefreshLayout(rootView);
        initLoadProgressView();

        // This id is also the SwipeRefreshLayout found in initRefreshLayout, so the rank sub-view
        // is the refresh container itself.
        View classRankView = rootView.findViewById(R.id.fragment_class_rank);
        initClassRankFragment(classRankView);

        View noJoinClassView = rootView.findViewById(R.id.fragment_no_join_class);
        initNoJoinClassFragment(noJoinClassView);
    }

    private void initBG(View rootView){
        View nodeView = rootView.findViewById(R.id.class_rank_root);

        // The background goes through a compressing helper instead of being set straight from the
        // resource.
        Drawable drawable = Utils.getBigBGCompressedDrawable(getContext(),R.drawable.bg_default);
        nodeView.setBackground(drawable);
    }

    private void initRefreshLayout(View rootView) {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_class_rank);
        RefreshLayoutStyle.setStyle(refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture reruns the same load as the visibility path, then calls
                // setDowPull(true) on the progress view.
                reloadData();
                loadProgressView.setDowPull(true);
            }
        });
    }

    private void initLoadProgressView() {
        loadProgressView = new LoadProgressView(this);
    }

    private void initClassRankFragment(View rootView) {
        classRankFragment = new ClassRankFragment(this);
        classRankFragment.onCreateView(rootView);
        // Both sub-views start hidden; switchFragment reveals one of them once the first result
        // arrives.
        classRankFragment.showVisible(false);
    }

    private void initNoJoinClassFragment(View rootView){
        noJoinClassFragment = new JoinClassFragment();
        noJoinClassFragment.onCreateView(rootView,new JoinClassSuccessHandler(this));
        noJoinClassFragment.showVisible(false);
    }

    private void initContact() {
        classRankPresenter = new ClassRankPresenter(getActivity(), this);
    }

    @Override
    public void reloadData() {
        // The request is built from the rank sub-view's current condition, so
        // initClassRankFragment must have run first.
        ClassRankTask.ClassRankTaskParam classRankRequestParam = new ClassRankTask.ClassRankTaskParam(classRankFragment.getClassRankCondition());
        classRankPresenter.loadClassRank(classRankRequestParam);
    }

    @Override
    public void updateClassRank(ClassRank classRank, String rankMottoEn, String rankMottoCh) {
        vHelper.showHaveDataView();
        LogUtil.d(ClassRankTAG.TAG,"显示班级排行榜的view");
        switchFragment(true);
        classRankFragment.updateClassRank(classRank,rankMottoEn,rankMottoCh);
    }

    /**
     * 切换Fragment，是展示排名还是展示未入班
     * @param flag true：班级排行榜  false：未入班
     */
    private void switchFragment(boolean flag){
        // Hiding both first guarantees that exactly one sub-view is visible afterwards, whichever
        // was shown before.
        classRankFragment.showVisible(false);
        noJoinClassFragment.showVisible(false);
        if (flag){
            classRankFragment.showVisible(true);
        }else {
            noJoinClassFragment.showVisible(true);
        }
    }

    @Override
    public void noJoinClass() {
        vHelper.showHaveDataView();
        LogUtil.d(ClassRankTAG.TAG,"显示没有加入班级的view");
        switchFragment(false);
    }

    @Override
    public void showErrorView() {
        LogUtil.d(ClassRankTAG.TAG,ClassRankEnterFragment.class.getSimpleName()+", ioError");
        // When rankings are already on screen, the rank sub-view handles the IO error itself so
        // its content stays; otherwise the whole screen switches to the network-broken view.
        if (classRankFragment.isVisible()){
            classRankFragment.ioError();
        }else {
            vHelper.showNetworkBrokenView();
        }
    }

    @Override
    public void businessError() {
        // Business errors are forwarded only while the rank list is visible; otherwise this call
        // shows nothing.
        if (classRankFragment.isVisible()){
            classRankFragment.businessError();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on with its request and result codes, and any filtering
        // by code is left to reJoinResult.
        classRankFragment.reJoinResult(requestCode, resultCode);
    }

    @Override
    public void showToast(String message) {
        vHelper.toast(message);
    }

    @Override
    public void showToast(int msgId) {
        vHelper.toast(msgId);
    }

    @Override
    public void showLoading() {
        // The mask is shown before the progress indicator, and hideLoading hides only the
        // indicator.
        vHelper.showMaskView();
        loadProgressView.showLoading();
    }

    @Override
    public void hideLoading() {
        LogUtil.d(ClassRankTAG.TAG,ClassRankEnterFragment.class.getSimpleName()+", hideLoading");
        loadProgressView.hideLoading();
    }

    @Override
    public void showEmptyView() {
        LogUtil.d(ClassRankTAG.TAG,ClassRankEnterFragment.class.getSimpleName()+", showEmptyView");
        vHelper.showEmptyDataView();
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public boolean haveData() {
        // Delegates to the rank sub-view, so having data means the rank list holds data, whatever
        // the join view shows.
        return classRankFragment.hasData();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_class_rank_enter;
    }

    @Override
    protected CharSequence getTitleText() {
        return "初三单词战队";
    }



}
