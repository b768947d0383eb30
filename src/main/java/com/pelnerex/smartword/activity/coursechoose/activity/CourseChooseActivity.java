/*
 * Hosts the course choose screen, a ViewPager of a my-courses and an all-courses fragment linked
 * to a TabLayout. onCreate logs the incoming type, binds views and builds FragmentHelp. It then
 * creates the fragments and has FragmentsParamInjector copy the intent extras into their
 * arguments. After the adapter is set, CourseFragmentSwitcherType reads the intent and switches
 * fragments. The switch methods index contentFragments, so that array's order decides what each
 * one shows.
 */
package com.pelnerex.smartword.activity.coursechoose.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.courseactive.CourseActiveTAG;
import android.support.design.widget.TabLayout;
import com.pelnerex.smartword.activity.coursechoose.fragments.allcourse.AllCourseFragment;
import com.pelnerex.smartword.activity.coursechoose.fragments.mycourse.MyCourseFragment;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.model.CourseFragmentSwitcherType;
import com.pelnerex.smartword.util.FragmentHelp;
import com.pelnerex.smartword.util.StatisticsUtil;

/**
 * course choose activity 此Activity为课程选择界面，其中包含我的课程fragment和全部课程fragment
 * */
public class CourseChooseActivity extends BaseActivity implements View.OnClickListener{

    public static final String FROM_WHERE = "FROM_WHERE";
    public static final String FROM_HOME_PAGE = "FROM_HOME_PAGE";

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private FragmentHelp fragmentHelp;
    /**
     * Index 0 is my courses and 1 is all courses, matching the tab titles in initView and the
     * switch methods.
     */
    private Class<? extends Fragment>[] contentFragments = new Class[]{
            MyCourseFragment.class,
            AllCourseFragment.class
    };

    //进入全部课程界面的callsite
    public static void entryAllChoose(Activity activity) {
        // No extras are put here, so checkInput logs null and the fragments get no copied extras.
        activity.startActivity(new Intent(activity, CourseChooseActivity.class));
    }


    public static void enterMyCourse(Activity activity, Bundle bundle) {

        Intent intent = new Intent(activity, CourseChooseActivity.class);//这里是选择课程界面，显示的是我的课程、全部课程那些左右滑动的。
        // The caller's bundle must not be null and is written to: it gains the my-course list type
        // before being copied into the intent.
        bundle.putParcelable("EXTRA_COURSE_CHOOSE_FRAGMENT_TYPE", CourseFragmentSwitcherType.myCourseChooseListType());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onSafeBack() {
        super.onSafeBack();
        StatisticsUtil.onEvent(getApplicationContext(), "ZN00000047");
    }

    @Override
    protected int getContentView() {

        return R.layout.activity_course_choose;
    }

    @Override
    protected CharSequence getTitleText() {

        return "选择词库";
    }

    @Override
    protected boolean showStandardToolBar() {
        // The standard tool bar is off. initView instead wires the layout's own base_tool_bar_back
        // view.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d(CourseActiveTAG.TAG, "进入课程选择界面");
        checkInput();
        // preInit must precede initView, which uses fragmentHelp and the bound viewpager.
        // switchFragment runs last, after the adapter is set.
        preInit();
        initView();
        CourseFragmentSwitcherType.retrieveCourseChooseListType(getIntent(), this).switchFragment();
    }

    private void checkInput() {

        // enterMyCourse stores this key as a Parcelable, so getStringExtra finds no String and
        // this logs null.
        LogUtil.d(CourseActiveTAG.TAG,"选择的课程得fragment的类型是："+getIntent().getStringExtra("EXTRA_COURSE_CHOOSE_FRAGMENT_TYPE"));

    }

    private void preInit() {
        // Binding comes first because FragmentHelp is given viewpager.
        ButterKnife.bind(this);
        //fragementHelp:有两个fragment加载至viewpager当中管理，myCourseFragment和allCourseFragment
        fragmentHelp = new FragmentHelp(this, viewpager, contentFragments);
    }

    private void initView() {
        findViewById(R.id.base_tool_bar_back).setOnClickListener(this);
        //创建各个fragment并注入启动参数
        Fragment[] fragments = new FragmentsParamInjector(this).initFragments(fragmentHelp.createFragments());
        FragmentsAdapter adapter = new FragmentsAdapter(getSupportFragmentManager()
                , new String[]{"我的课程", "全部课程"},fragments);
        viewpager.setAdapter(adapter);
        // Tabs are linked only after the adapter is set.
        tablayout.setupWithViewPager(viewpager);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Other view ids are ignored.
        if (id == R.id.base_tool_bar_back) {
            onBack();
        }
    }

    public void switchToAllCourseFrgment() {
        // Shows index 1, the all courses fragment. Reordering contentFragments changes what this
        // selects.
        fragmentHelp.showFragment(contentFragments[1]);
    }

    public void switchToMyCourseFrgment() {

        fragmentHelp.showFragment(contentFragments[0]);
    }
}
