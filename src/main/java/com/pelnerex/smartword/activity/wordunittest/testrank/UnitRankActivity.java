/*
 * Screen that shows a class ranking for one course unit. Each launcher puts the unit and a sort
 * code into the intent, and the sort code chooses the title, the scarf image and the ranking
 * query. onCreate binds the views, builds the error helper and the list, personal and motto views,
 * creates the presenter, then loads. The presenter calls back through the View methods to show
 * loading, errors or data. Pull-to-refresh and the error panel's reload button both go through
 * reloadData.
 */
package com.pelnerex.smartword.activity.wordunittest.testrank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.ClassRankFragment;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.classranklistview.ClassRankListView;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.personalview.RankViewPersonal;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankmottoview.RankMottoView;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.model.ClassRank;
import com.pelnerex.smartword.model.ClassRankCondition;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.task.student.classes.checkranklist.TestRankTask;
import com.pelnerex.smartword.util.RefreshLayoutStyle;

public class UnitRankActivity extends BaseActivity implements TestRankContract.View, INetWordErrorViewProvider
{

    @BindView(R.id.scarf_view)
    ImageView scarfView;
    @BindView(R.id.fragment_class_rank)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.personal_rank_panel)
    View personalRankPanel;
    @BindView(R.id.motto_panel)
    View mottoPanel;

    private RankMottoView rankMottoView;
    private RankViewPersonal personalRankView;
    private ClassRankListView classRankListView;
    private TestRankPresenter testRankPresenter;
    private TestRankActivityNetErrorHelper testRankActivityNetErrorHelper;

    /**
     * Intent key for the sort code; if it is absent, 14 is used, the same value that
     * startWordTestActivity stores.
     */
    private static String EXTRA_CLASS_RANK_CONDITION_SORT = "EXTRA_CLASS_RANK_CONDITION_SORT";

    /**
     * The order matters: views must be bound before the helper and sub-views use them, and the
     * presenter must exist before reloadData calls it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        preInit();
        initView();
        initContact();

        reloadData();
    }

    private void preInit()
    {
        ButterKnife.bind(this);
    }

    private void initView()
    {
        // The helper's init binds against getRootView, which returns refreshLayout, so this must
        // follow ButterKnife.bind.
        testRankActivityNetErrorHelper = new TestRankActivityNetErrorHelper(this);
        testRankActivityNetErrorHelper.init();
        initRefreshLayout();

        classRankListView = new ClassRankListView(recyclerView);
        // Every getClassRankCondition call builds a new condition from the intent, so these are
        // separate objects that hold the same sort.
        personalRankView = new RankViewPersonal(personalRankPanel, getClassRankCondition());
        rankMottoView = new RankMottoView(mottoPanel);

        // The scarf image is chosen by the sort code.
        ClassRankFragment.refreshScarfView(scarfView, getClassRankCondition().sort);
    }

    private void initRefreshLayout()
    {
        RefreshLayoutStyle.setStyle(refreshLayout);

        // A swipe reloads through the presenter, and the later hideLoading call stops the refresh
        // indicator.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                reloadData();
            }
        });
    }

    private void initContact()
    {
        testRankPresenter = new TestRankPresenter(this, this);
    }

    /**
     * Also called by the error helper's reload button through the provider interface.
     */
    @Override
    public void reloadData()
    {
        testRankPresenter.loadTestRank(getTestRankTaskParam());
    }

    /**
     * Reads the unit from the EXTRA_WORD_UNIT extra on each call; if the extra is missing,
     * courseUnit in the request is null.
     */
    private TestRankTask.TestRankTaskParam getTestRankTaskParam()
    {
        TestRankTask.TestRankTaskParam param = new TestRankTask.TestRankTaskParam();
        param.courseUnit = getIntent().getParcelableExtra("EXTRA_WORD_UNIT");
        param.classRankCondition = getClassRankCondition();

        return param;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    ///////////////////////view///////////////////////////////
    @Override
    public void showLoading()
    {
        // Loading is shown through the base activity's vHelper, as a mask plus the loading view.
        vHelper.showMaskView();
        vHelper.showLoadingView();
    }

    @Override
    public void onIOError()
    {
        testRankActivityNetErrorHelper.occur();
    }

    /**
     * Answers the error helper: data already in the personal rank view means a toast, and no data
     * means the error panel.
     */
    @Override
    public boolean haveExistedCourses()
    {
        return personalRankView.isHaveData();
    }

    @Override
    public void hideLoading()
    {
        LogUtil.d(TestRankTAG.TAG, UnitRankActivity.class.getSimpleName() + ", hideLoading");
        // Also ends any pull-to-refresh in progress, since every presenter outcome calls this
        // method.
        vHelper.hideLoadingView();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void updateTestRank(ClassRank rankModel, String name, String courseClsMotto)
    {
        // Brings the data container back first, then refreshes the list, the personal entry and
        // the motto.
        testRankActivityNetErrorHelper.showDataView();

        classRankListView.refresh(rankModel, getClassRankCondition());

        personalRankView.refresh(rankModel.getPersonalRankEntry(), getClassRankCondition());

        // The motto view receives the rank list's size as its count; for example, 25 entries give
        // refresh(25, motto, name).
        rankMottoView.refresh(rankModel.getRankList().size(), courseClsMotto, name);
    }

    ///////////////////////////////util///////////////////////////////
    ClassRankCondition getClassRankCondition()
    {
        // Builds a new condition on every call, with only sort set from the intent, defaulting to
        // 14.
        ClassRankCondition conditions = new ClassRankCondition();
        conditions.sort = getIntent().getIntExtra(EXTRA_CLASS_RANK_CONDITION_SORT, 14);

        return conditions;
    }

    @Override
    public void showToast(String message)
    {
        vHelper.toast(message);
    }

    @Override
    public void showToast(int resId)
    {
        vHelper.toast(resId);
    }

    /**
     * The title starts with the unit name. Sorts 15 to 18 each get their own suffix, and any other
     * code, including 14, falls to the default; for example, startDictationTestActivity stores 15
     * and gets the case-15 suffix. The unit extra must be present, since its name is read without
     * a null check.
     */
    @Override
    public CharSequence getTitleText()
    {
        CourseUnit courseUnit = getIntent().getParcelableExtra("EXTRA_WORD_UNIT");

        switch (getClassRankCondition().sort)
        {
            case 15:
                return courseUnit.getUnitName() + " 听写闯关排行榜";
            case 16:
                return courseUnit.getUnitName() + " 默写闯关排行榜";
            case 17:
                return courseUnit.getUnitName() + " 短语闯关排行榜";
            case 18:
                return courseUnit.getUnitName() + " 句型闯关排行榜";
            default:
                return courseUnit.getUnitName() + " 单元闯关排行榜";
        }
    }

    /**
     * Every launcher stores the unit under EXTRA_WORD_UNIT plus one sort code: 14 here, 15 for
     * dictation, 16 for write, 17 for short sentence and 18 for long sentence.
     */
    public static void startWordTestActivity(Context context, CourseUnit courseUnit)
    {
        Intent intent = new Intent(context, UnitRankActivity.class);
        intent.putExtra("EXTRA_WORD_UNIT", courseUnit);
        intent.putExtra(EXTRA_CLASS_RANK_CONDITION_SORT, 14);

        context.startActivity(intent);
    }

    public static void startDictationTestActivity(Context context, CourseUnit courseUnit)
    {
        Intent intent = new Intent(context, UnitRankActivity.class);
        intent.putExtra("EXTRA_WORD_UNIT", courseUnit);
        intent.putExtra(EXTRA_CLASS_RANK_CONDITION_SORT, 15);

        context.startActivity(intent);
    }

    public static void startLongSentenceRankActivity(Context context, CourseUnit courseUnit)
    {
        Intent intent = new Intent(context, UnitRankActivity.class);
        intent.putExtra("EXTRA_WORD_UNIT", courseUnit);
        intent.putExtra(EXTRA_CLASS_RANK_CONDITION_SORT, 18);

        context.startActivity(intent);
    }

    public static void startShortSentenceRankActivity(Context context, CourseUnit courseUnit)
    {
        Intent intent = new Intent(context, UnitRankActivity.class);
        intent.putExtra("EXTRA_WORD_UNIT", courseUnit);
        intent.putExtra(EXTRA_CLASS_RANK_CONDITION_SORT, 17);

        context.startActivity(intent);
    }

    public static void startWriteTestActivity(Context context, CourseUnit courseUnit)
    {
        Intent intent = new Intent(context, UnitRankActivity.class);
        intent.putExtra("EXTRA_WORD_UNIT", courseUnit);
        intent.putExtra(EXTRA_CLASS_RANK_CONDITION_SORT, 16);

        context.startActivity(intent);
    }

    /**
     * The error helper binds under this view, so the error and data containers must sit inside
     * refreshLayout.
     */
    @Override
    public View getRootView()
    {
        return refreshLayout;
    }

    @Override
    public BaseActivity getBaseActivity()
    {
        return this;
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_test_rank;
    }

    /**
     * No standard toolbar is used; the error helper sets the title bar through TitleBarTools.
     */
    @Override
    protected boolean showStandardToolBar()
    {
        return false;
    }
}
