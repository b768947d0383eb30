/*
 * Shows the unit list of one course, which arrives in the launching intent under "EXTRA_COURSE"
 * and may come with a preselected unit under "EXTRA_WORD_UNIT". onCreate binds the views and
 * builds the presenter from the course. It then hands control to the lifecycle loader, which sets
 * up the RecyclerView and starts the first load. Later loads come from resume, a new intent or
 * reloadData. The presenter reports back through the View contract: updateWordUnitList passes the
 * units and the preselected unit to an update controller, and the error, empty and loading methods
 * switch the helper's overlay views. The title and the task parameter read the course from the
 * intent each time, so extras merged by onNewIntent reach them, while the presenter keeps the
 * course it was built with.
 */
package com.pelnerex.smartword.activity.wordunitchoose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnerex.core.crashcatcher.SendMailUtil;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade;
import com.pelnerex.smartword.activity.wordunitchoose.lifecycle.ActivityLifeCycleLoader;
import com.pelnerex.smartword.activity.wordunitchoose.other.WordUnitItemListUpdateController;
import com.pelnerex.smartword.activity.wordunitchoose.presenter.WordUnitListPresenter;
import com.pelnerex.smartword.activity.wordunitchoose.view.WordUnitListAdapter;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.WordUnitList;
import com.pelnerex.smartword.task.wordset.unit.list.WordUnitListTask;
import com.pelnerex.smartword.util.RefreshLayoutStyle;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.widget.loadprogressview.ILoadingViewHelper;

/**
 * Acts as the presenter's View and also supplies the refresh layout and the activity through
 * ILoadingViewHelper.
 */
public class WordUnitListActivity extends BaseActivity implements WordUnitListContract.View, ILoadingViewHelper {
    public static final int COLUMN_COUNT = 3;
    @BindView(R.id.word_section_rv)
    RecyclerView wordUnitRv;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private WordUnitListAdapter wordUnitListAdapter;
    private Unbinder unbind;
    private WordUnitListPresenter wordUnitListPresenter;
    private ActivityLifeCycleLoader activityLifeCycleLoader;

    /**
     * Starts without a preselected unit, so "EXTRA_WORD_UNIT" is stored as null and
     * updateWordUnitList passes null to the update controller.
     */
    public static void start(Context context, Course course) {
        start(context, course, null);
    }

    public static void start(Context context, Course course, CourseUnit courseUnit) {
        Intent intent = new Intent(context, WordUnitListActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an instance already in the task has the activities above
        // it cleared and receives onNewIntent instead of being recreated; the lifecycle loader
        // reloads in that case.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("EXTRA_COURSE", course);
        intent.putExtra("EXTRA_WORD_UNIT", courseUnit);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_word_unit_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // preInit must run before initView and the loader calls, because it binds the views and
        // creates the presenter that the loader's constructor captures; without it the loader
        // would hold a null presenter.
        preInit();

        initView();

        // Sets up the list and triggers the first load when a course is present, and arms the
        // loader so the resume right after this load is skipped rather than loading a second time.
        activityLifeCycleLoader.onCreate();

        StatisticsUtil.onEvent(WordUnitListActivity.this, "ZN00000051");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        activityLifeCycleLoader.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityLifeCycleLoader.onResume();

        ReviewFacade.Companion.get().onLoadRelatedAction(6);
    }

    @Override
    public void updateWordUnitList(WordUnitList wordUnitListResult) {
        vHelper.showHaveDataView();
        updateTitle();

        // 视图的更新需要知道用户的选择信息
        CourseUnit courseUnit = getIntent().getParcelableExtra("EXTRA_WORD_UNIT");
        // With an empty unit list the adapter is left untouched; only the have-data view and the
        // title change, so any previously shown items stay on screen.
        if (wordUnitListResult.courseUnits.size() > 0) {
            WordUnitItemListUpdateController wordUnitItemListUpdater = new WordUnitItemListUpdateController(wordUnitRv, wordUnitListAdapter, courseUnit);
            wordUnitItemListUpdater.update(wordUnitListResult);
        }
    }

    private void updateTitle() {
        toolBar.updateTitle(getTitleText());
    }

    @Override
    protected void reloadData() {
        // Rebuilds the parameter from the current intent, so a pull-to-refresh load uses the
        // latest course extra.
        WordUnitListTask.WordUnitListTaskParam param = getWordUnitListTaskParam();
        wordUnitListPresenter.loadWordUnitList(param);
    }

    @NonNull
    public WordUnitListTask.WordUnitListTaskParam getWordUnitListTaskParam() {
        Course course = getIntent().getParcelableExtra("EXTRA_COURSE");
        WordUnitListTask.WordUnitListTaskParam wordUnitListTaskParam = new WordUnitListTask.WordUnitListTaskParam();
        wordUnitListTaskParam.setCourse(course);
        return wordUnitListTaskParam;
    }

    private void preInit() {
        unbind = ButterKnife.bind(this);
        initContact();

        activityLifeCycleLoader = new ActivityLifeCycleLoader(wordUnitListPresenter, this);
    }

    private void initView() {
        initRefreshLayout();
        initMaskView();
    }

    private void initRefreshLayout() {
        RefreshLayoutStyle.setStyle(refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
        // The listener is registered but the gesture is disabled, so pull-to-refresh cannot fire
        // until something enables the layout again.
        refreshLayout.setEnabled(false);
    }

    /**
     * Called from the lifecycle loader's onCreate after preInit, so the presenter's model already
     * exists for the adapter; every onNewIntent calls it again and installs a fresh adapter.
     */
    public void initRecycleView() {
        initWordUnitAdapter();
        wordUnitRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        wordUnitRv.setAdapter(wordUnitListAdapter);
    }

    private void initWordUnitAdapter() {
        // The adapter starts with null data; its items arrive later through the update controller.
        wordUnitListAdapter = new WordUnitListAdapter(null, this, wordUnitListPresenter.getModel());
    }

    private void initContact() {
        Course selectedCourse = getIntent().getParcelableExtra("EXTRA_COURSE");
        wordUnitListPresenter = new WordUnitListPresenter(this, this, selectedCourse);
    }

    private void initMaskView() {
        // Inflated without a parent and installed as the error view's empty-data view, which is
        // what showEmptyView displays.
        View emptyView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_empty_fragment, null, false);
        vHelper.getErrorView().setEmptyDataView(emptyView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in preInit, so it depends on onCreate having
        // reached preInit.
        this.unbind.unbind();
    }

    @Override
    public void showErrorView() {
        vHelper.showNetworkBrokenView();
    }

    @Override
    public void showEmptyView() {
        vHelper.showEmptyDataView();
    }

    @Override
    public void showLoading() {
        getViewHelper().showLoadingView();
    }

    @Override
    public void hideLoading() {
        getViewHelper().hideLoadingView();
    }

    @Override
    public void showToast(String tips) {
        ToastUtil.toastLong(getApplicationContext(), tips);
    }

    @Override
    public void showToast(int msgId) {
        showToast(getString(msgId));
    }

    @Override
    protected CharSequence getTitleText() {
        Course course = getIntent().getParcelableExtra("EXTRA_COURSE");
        // The course name from the intent becomes the toolbar title, refreshed on each list
        // update.
        return course.getName();
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        // If the bound field is null, it looks the view up by id and sends a warning mail that
        // contains the RecyclerView's string form, then returns whatever the lookup found.
        if (refreshLayout == null) {
            refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
            SendMailUtil.send(SendMailUtil.MailSendConfig.htDefaultConfig(), "警告：发现单元列表中的refreshLayout成员变量为空。" + wordUnitRv);
        }
        return refreshLayout;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean haveData() {
        // Always reports that no data is present.
        return false;
    }
}
