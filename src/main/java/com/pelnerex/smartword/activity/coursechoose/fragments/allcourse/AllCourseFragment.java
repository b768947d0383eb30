/*
 * Shows every course grouped into a top-level list and an expandable second level, and loads them
 * each time the fragment becomes really visible. Creation checks the required CourseChooseType
 * argument, binds the views, builds the presenter and then the lifecycle delegate that holds the
 * presenter, so that order matters. Each reload goes through the delegate to the presenter, which
 * calls back into this view to show loading, errors or the course tree.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.allcourse;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.coursechoose.CourseChooseTAG;
import com.pelnerex.smartword.activity.coursechoose.fragments.allcourse.topsecondview.TopSecondLevelView;
import com.pelnerex.smartword.base.fragment.BaseFragment;
import com.pelnerex.smartword.model.AllCourseList;
import com.pelnerex.smartword.util.RefreshLayoutStyle;
import com.pelnerex.smartword.util.StatisticsUtil;

import junit.framework.Assert;

/**
 * 所有课程的页面
 */
public class AllCourseFragment extends BaseFragment implements AllCourseContract.View {
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which nulls the three bound view
     * fields.
     */
    private Unbinder unbinder;

    @BindView(R.id.top_level_category_view)
    RecyclerView topLevelCatoegyView;

    @BindView(R.id.second_level_category_view)
    ExpandableListView secondLevelCategoryView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private TopSecondLevelView topSecondLevelView;

    private AllCourseContract.Presenter allCoursePresenter;

    private AllCourseFragmentLifeCycle lifeCycle; //生命周期的委托类


    @Override
    protected int getContentView() {
        return R.layout.fragment_all_course;
    }

    @Override
    protected void onCreateViewCallback(android.view.View root, Bundle savedInstanceState) {
        checkArgs();
        // Binding must come before initView, because the refresh layout and both category lists
        // are used there.
        unbinder = ButterKnife.bind(this, root);
        initView();
        initContact();
        // Must run after initContact, because the delegate stores the presenter reference it is
        // given; if it ran earlier, it would store null.
        initLifeCycle();
        // Records a statistics event with a fixed id each time the view is created.
        StatisticsUtil.onEvent(root.getContext(), "ZN00000046");
    }

    private void initLifeCycle() {
        CourseChooseType courseChooseType = getArguments().getParcelable(CourseChooseType.EXTRA_COURSE_CHOOSE_TYPE);
        lifeCycle = new AllCourseFragmentLifeCycle(allCoursePresenter, courseChooseType);
    }

    @Override
    protected void onRealVisible() {
        super.onRealVisible();
        // Every real-visible transition starts a new load, so coming back to this page fetches the
        // courses again.
        reloadData();
    }

    private void checkArgs() {
        // Stops at once if the fragment was created without an arguments bundle.
        Assert.assertNotNull(getArguments());
        CourseChooseType courseChooseType = getArguments().getParcelable(CourseChooseType.EXTRA_COURSE_CHOOSE_TYPE);

        Bundle bundle = courseChooseType.getParams();
        LogUtil.d(CourseChooseTAG.TAG, "课程选择的类型为 ：" + courseChooseType.getType() + "\n bundle : " + bundle.toString());
        Assert.assertNotNull(courseChooseType);
    }

    private void initContact() {
        allCoursePresenter = new AllCoursePresent(getContext(), this);
    }

    private void initMaskView() {
        // Inflated without a parent and set as the placeholder the helper shows when there is no
        // data.
        android.view.View view = LayoutInflater.from(getContext())
                .inflate(R.layout.view_empty_fragment, null, false);
        vHelper.getErrorView()
                .setEmptyDataView(view);
    }


    private void initView() {
        initRefreshLayout();
        initTopSecondLevelView();
        initMaskView();
    }

    private void initRefreshLayout() {
        // The user cannot swipe to refresh; the layout only serves as the loading spinner that
        // showLoading and hideLoading drive.
        refreshLayout.setEnabled(false);
        RefreshLayoutStyle.setStyle(refreshLayout);
    }

    private void initTopSecondLevelView() {
        topSecondLevelView = new TopSecondLevelView(getActivity(), topLevelCatoegyView, secondLevelCategoryView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showErrorView() {
        vHelper.showNetworkBrokenView();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.toastShort(getContext(), message);
    }

    @Override
    protected void reloadData() {
        lifeCycle.reloadData();
    }

    @Override
    public void showEmptyView() {
        vHelper.showEmptyDataView();
    }

    @Override
    public void showLoading() {
        // Turns the spinner on only when it is off.
        if(!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        // The null check covers callbacks that arrive after onDestroyView, when unbinding has set
        // refreshLayout to null.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void updateAllCourse(AllCourseList allCourse) {
        // Switches the helper to the content state before the lists are filled.
        vHelper.showHaveDataView();

        // The choose type is read from the arguments again and passed to updateCourse together
        // with the data.
        CourseChooseType courseChooseType = getArguments().getParcelable(CourseChooseType.EXTRA_COURSE_CHOOSE_TYPE);

        topSecondLevelView.updateCourse(allCourse, courseChooseType);
        topSecondLevelView.switchToFirst();
    }

}
