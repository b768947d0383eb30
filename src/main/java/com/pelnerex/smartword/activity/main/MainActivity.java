/*
 * Hosts the main screen's four bottom tabs: home, reading, class rank and personal. Each is a
 * fragment at the same index in a pager whose swiping is turned off, managed through FragmentHelp.
 * Tab clicks ask FragmentHelp to show a fragment. Whenever the page changes, a listener marks the
 * matching tab selected and refreshes the count tips. On resume the screen reloads review data and
 * starts the word study upload. Back asks for confirmation before ending the process. Other
 * screens return here through startMainActivity, and onNewIntent picks the reading or home tab
 * from an extra.
 */
package com.pelnerex.smartword.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.classrankfragment.ClassRankEnterFragment;
import com.pelnerex.smartword.activity.main.homefragment.HomeFragment;
import com.pelnerex.smartword.activity.main.personalcenter.view.fragment.PersonalFragment;
import com.pelnerex.smartword.activity.main.readingtab.ReadingHomeFragment;
import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade;
import com.pelnerex.smartword.activity.study.wordstudy.WordStudyFacade;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.receiver.LoginReceiver;
import com.pelnerex.smartword.service.getui.GSZXIntentService;
import com.pelnerex.smartword.service.getui.GSZXPushService;
import com.pelnerex.smartword.util.FragmentHelp;
import com.pelnerex.smartword.util.MainActivityCreateTrigger;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.widget.ScrollableViewPager;
import com.pelnerex.smartword.widget.dialog.IKnowDialog;
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog;
import com.igexin.sdk.PushManager;

public class MainActivity extends BaseActivity {
    /**
     * Lists the fragment classes in pager order. The same index picks the tab view in
     * getTabViewByIndex, so the two must change together.
     */
    private Class<? extends Fragment>[] contentFragments = new Class[4];
    public FragmentHelp fragmentHelp;
    @BindView(R.id.activity_main_home_container_vp)
    ScrollableViewPager containerViewpager;
    @BindView(R.id.bottom_tab_home)
    View tabHome;
    @BindView(R.id.bottom_tab_mine)
    View tabMine;
    @BindView(R.id.bottom_tab_class_rank)
    View tabClassRank;
    @BindView(R.id.bottom_tab_reading)
    View tabReadingView;

    public static final String MAIN_ACTIVITY_INDEX_READING = "reading";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes first because FragmentHelp and initFragmentContent use the pager and tab
        // views it sets.
        ButterKnife.bind(this);
        LoginReceiver.setBuglyUserID();
        // The array must be filled before FragmentHelp is built from it below.
        fillContentFragments();
        initGetTuiPushService();
        MainGlobalVarManager.getInstance().onCreate(savedInstanceState);
        // Runs the create trigger only on a fresh start, not when the activity is rebuilt from
        // saved state.
        if (savedInstanceState == null) {
            new MainActivityCreateTrigger(this).onCreate();
        }
        fragmentHelp = new FragmentHelp(this, containerViewpager, contentFragments);
        tabHome.setSelected(true);
        initFragmentContent();
        initBottomTabs();
    }

    private void initBottomTabs() {
        // Phones hide the reading tab; trySwitchToReadingTab handles the same case with a dialog.
        if (Utils.isPhone()) {
            findViewById(R.id.bottom_tab_reading).setVisibility(View.GONE);
        }
    }

    private void fillContentFragments() {
        contentFragments[0] = HomeFragment.class;
        contentFragments[1] = ReadingHomeFragment.class;
        contentFragments[2] = ClassRankEnterFragment.class;
        contentFragments[3] = PersonalFragment.class;
    }

    private void initGetTuiPushService() {
        PushManager.getInstance().initialize(this.getApplicationContext(), GSZXPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GSZXIntentService.class);
    }

    @Override
    protected void onDestroy() {
        MainGlobalVarManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.d("LS_WORDMainTAG", "从其他页面进入MainActivity, 默认切换到'学习'Tab");

        // Only this method reads the index extra. "reading" opens the reading tab, and any other
        // value, or none, opens home. The intent arrives here because the start flags reuse an
        // existing instance.
        String currentIndex = intent.getStringExtra("EXTRA_MAIN_ACTIVITY_INDEX");
        if (MAIN_ACTIVITY_INDEX_READING.equals(currentIndex)) {
            switchToReadingFragment();
        } else {
            switchToHomeFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen: a forced review reload, the related actions, the
        // word study upload, then a count tips refresh.
        ReviewFacade.Companion.get().forceLoad();
        ReviewFacade.Companion.get().onLoadRelatedAction(2);
        WordStudyFacade.invokeUpload();
        refreshCountTipsView();
    }

    @OnClick({R.id.bottom_tab_home, R.id.bottom_tab_reading, R.id.bottom_tab_class_rank, R.id.bottom_tab_mine})
    public void onBottomTabsClicked(View view) {
        switch (view.getId()) {
            case R.id.bottom_tab_home:
                switchToHomeFragment();
                StatisticsUtil.onEvent(this.getApplicationContext(), "ZN00000035");
                break;
            case R.id.bottom_tab_reading:
                trySwitchToReadingTab();
                break;
            case R.id.bottom_tab_class_rank:
                // Index 2 holds ClassRankEnterFragment.
                fragmentHelp.showFragment(contentFragments[2]);
                StatisticsUtil.onEvent(this.getApplicationContext(), "ZN00000036");
                break;
            case R.id.bottom_tab_mine:
                fragmentHelp.showFragment(PersonalFragment.class);
                StatisticsUtil.onEvent(this.getApplicationContext(), "ZN00000037");
                break;
            default:
                break;
        }
    }

    private void trySwitchToReadingTab() {
        // Only pads show reading. Elsewhere a dialog says reading isn't supported on phones yet.
        if (Utils.isPad()) {
            fragmentHelp.showFragment(ReadingHomeFragment.class);
        } else {
            new IKnowDialog(this, "", "手机端暂不支持阅读哦").show();
        }
    }

    private void initFragmentContent() {
        containerViewpager.setScrollable(false);
        fragmentHelp.setFragmentsToViewContainer();
        final Fragment[] fragments = fragmentHelp.createFragments();
        // A limit of 10 is more than the four pages, so no created fragment is torn down for being
        // off screen.
        containerViewpager.setOffscreenPageLimit(10);
        // The adapter hands out the fragments created once above instead of building new ones.
        containerViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        containerViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                checkTableButtonsView(getTabViewByIndex(position));
                refreshCountTipsView();
            }

            // Maps a page index to its tab view in contentFragments order; any other index falls
            // back to home.
            private View getTabViewByIndex(int index) {
                switch (index) {
                    case 1:
                        return tabReadingView;
                    case 2:
                        return tabClassRank;
                    case 3:
                        return tabMine;
                    case 0:
                    default:
                        return tabHome;
                }
            }

            // Clears all four tabs before selecting one, so exactly one tab appears selected.
            private void checkTableButtonsView(View selectedTabView) {
                tabHome.setSelected(false);
                tabMine.setSelected(false);
                tabClassRank.setSelected(false);
                tabReadingView.setSelected(false);
                selectedTabView.setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void switchToHomeFragment() {
        fragmentHelp.showFragment(HomeFragment.class);
    }

    private void switchToReadingFragment() {
        fragmentHelp.showFragment(ReadingHomeFragment.class);
    }

    /**
     * Called from onResume and on every page change.
     */
    private void refreshCountTipsView() {
        ReviewFacade.Companion.get().onLoadRelatedAction(3);
        onStateNotSaved();
    }

    @Override
    protected void onSafeBack() {

        // Confirming finishes the activity and the app. The process kill is then posted to the
        // button's queue, so it runs after this click handler returns.
        new SmartConfirmDialog(this).showCancelAndConfirm(false, "确定要退出吗？", "", "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                GSApplication.exitApp();
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                        Runtime.getRuntime().exit(0);
                    }
                });
            }
        });
    }

    /**
     * SINGLE_TOP with CLEAR_TOP removes activities above an existing MainActivity and hands it the
     * intent through onNewIntent instead of creating another.
     */
    public static void startMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Same start, plus the tab extra that onNewIntent reads; pass MAIN_ACTIVITY_INDEX_READING to
     * open reading.
     */
    public static void startMainActivity(Activity activity, String mainActivityIndex) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_MAIN_ACTIVITY_INDEX", mainActivityIndex);
        activity.startActivity(intent);
    }

    @Override
    protected boolean showStandardToolBar() {
        return false;
    }

    @Override
    protected CharSequence getTitleText() {
        return "MainActivity";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }
}
