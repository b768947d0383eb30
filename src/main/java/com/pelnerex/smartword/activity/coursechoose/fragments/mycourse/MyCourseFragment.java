/*
 * Hosts the my-course list. It creates a MyCoursePresenter, which calls back into this view with
 * the loading, error, empty or data state. A load starts whenever the fragment becomes really
 * visible, on pull-to-refresh and on reloadData. The launch-argument FROM_WHERE decides which
 * click listener each row gets. A "new course" button and a button in the empty view both open the
 * course activation flow.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.mycourse;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.courseactive.CourseActiveController;
import com.pelnerex.smartword.activity.coursechoose.CourseChooseTAG;
import com.pelnerex.smartword.base.fragment.BaseFragment;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.util.RefreshLayoutStyle;
import com.pelnerex.smartword.util.StatisticsUtil;

import java.util.List;

public class MyCourseFragment extends BaseFragment implements MyCourseContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private MyCourseContract.Presenter presenter;
    private Unbinder unbinder;
    private MyCourseAdapter myCourseAdapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_course;
    }

    @Override
    protected void onCreateViewCallback(View view, Bundle savedInstanceState) {
        LogUtil.d(CourseChooseTAG.TAG, "My course list rootView创建完成，开始初始化View");
        // Binding must come before initView, which uses refreshLayout and recyclerView. The
        // Unbinder is kept so onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        // A new presenter, and with it a new model, is created each time the view is created.
        presenter=new MyCoursePresenter(this);
        initView();
        Bundle arguments=getArguments();
        if(arguments!=null) {
            LogUtil.d("MyCourseFragment,"+ arguments.toString());
        }

        StatisticsUtil.onEvent(view.getContext(),"ZN00000048");
    }

    @Override
    protected void onRealVisible() {
        super.onRealVisible();
        presenter.loadMyCourses();
    }

    private void initView() {
        RefreshLayoutStyle.setStyle(refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadMyCourses();
            }
        });
        // The empty-state layout is inflated without a parent and handed to vHelper's error view,
        // which shows it from showEmptyView. Its button is wired here because it lies outside this
        // fragment's bound layout.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.my_course_frament_empty_view,null,false);
        setEmptyViewListener(v);
        vHelper.getErrorView().setEmptyDataView(v);

        // Passing null makes the adapter start with its own empty list, so haveExistedCourses is
        // false until the first successful load.
        myCourseAdapter=new MyCourseAdapter(null,getActivity(),generateMyCourseItemListenerFactory());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(myCourseAdapter);
    }

    private MyCourseItemListenerFactory generateMyCourseItemListenerFactory() {
        String fromWhere=null;
        if(getArguments()!=null){
            // Only the value "FROM_HOME_PAGE" changes behaviour in the factory. A missing argument
            // leaves null, which gives the default listener.
            fromWhere=getArguments().getString("FROM_WHERE");
        }
        return new MyCourseItemListenerFactory(fromWhere,vHelper);
    }

    @Override
    protected void reloadData() {
        presenter.loadMyCourses();
    }

    @OnClick(R.id.active_new_course)
    public void activeCourse(){
        new CourseActiveController(getActivity()).start();
    }

    @Override
    public void showErrorView() {
        // With no rows yet, a full-page network error is shown. Once courses are listed, the old
        // rows stay and only a toast reports the failure.
        if(!haveExistedCourses()) {
            vHelper.showNetworkBrokenView();
        }else{
            showToast(getResources().getString(R.string.network_error_tips));
        }
    }

    private boolean haveExistedCourses() {
        return recyclerView.getAdapter().getItemCount()>0;
    }

    @Override
    public void showEmptyView() {
        vHelper.showEmptyDataView();
    }

    @Override
    public void showLoading() {
        // The check skips the call when a user pull has already started the spinner.
        if(!refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        // A load can finish after onDestroyView, when unbind has already set refreshLayout to
        // null, so the null check avoids a crash.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void bindView(List<Course> lexicons) {
        // The data view is shown before the list is swapped, so an earlier error or empty page is
        // replaced.
        vHelper.showHaveDataView();
        myCourseAdapter.setList(lexicons);
        myCourseAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.toastShort(getContext(),message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs unbind once per view. A second unbind with the same Unbinder would throw
        // IllegalStateException.
        unbinder.unbind();
    }

    public void setEmptyViewListener(View emptyView) {
        emptyView.findViewById(R.id.active_new_course_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeCourse();
                // The event is recorded after the activation flow starts, using the clicked view's
                // context.
                StatisticsUtil.onEvent(v.getContext(),"ZN00000050");
            }
        });
    }
}
