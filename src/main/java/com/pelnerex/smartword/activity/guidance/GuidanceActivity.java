/*
 * Full-screen intro carousel of three pages with a row of three dot indicators. After the views
 * are bound, the first dot is selected and the pager gets its adapter and page listener. Selecting
 * a page moves the selected dot, and scrolling hides the dot row near and on the last page. When a
 * started activity returns request code 300 with RESULT_OK the launch flow resumes; any other
 * result closes the screen.
 */
package com.pelnerex.smartword.activity.guidance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.launcher.LauncherFlowController;

public class GuidanceActivity extends AppCompatActivity {

    private GuidancePagerAdapter guidancePagerAdapter;

    /**
     * Filled in by ButterKnife.bind in onCreate, and null before that call.
     */
    @BindView(R.id.guidence_view_pager) ViewPager mViewPager;
    @BindView(R.id.indicator_container) LinearLayout indicatorContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.v("LS_WORDLoginRegTAG", getClass().getSimpleName() + "onCreate");
        // Must run before setContentView, because requestWindowFeature fails once content has been
        // set.
        setupFullScreen();
        setContentView(R.layout.activity_guidance);
        ButterKnife.bind(this);
        setupBottomTab();
        initViewPager();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.v("LS_WORDLoginRegTAG", getClass().getSimpleName() + "onActivityResult");
        if (requestCode == 300 && resultCode == RESULT_OK) {
            LogUtil.d(GuidanceTAG.TAG, "登录成功，继续走启动流程");
            new LauncherFlowController(GuidanceActivity.this).run();
        } else {
            finish();
            LogUtil.e(GuidanceTAG.TAG, getClass().getSimpleName() + ",没有完成登录，退出应用");
        }
    }

    private void setupFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initViewPager() {
        guidancePagerAdapter = new GuidancePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(guidancePagerAdapter);
        mViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    private void setupBottomTab(){
        initDefaultIndicator();
    }
    private void initDefaultIndicator() {
        setCurrentIndicator(0);
    }

    private void setCurrentIndicator(int position) {
        // Assumes the container has at least three ImageView children, matching the adapter's
        // three pages; for example, position 1 selects only the middle dot.
        for (int i = 0; i < 3; i++) {
            ImageView indicator = (ImageView) indicatorContainer.getChildAt(i);
            if (i == position) {
                indicator.setSelected(true);
            } else {
                indicator.setSelected(false);
            }
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Hides the dots once a swipe from page 1 toward page 2 passes halfway, such as offset
            // 0.6 at position 1, and keeps them hidden on page 2; swiping back under halfway shows
            // them again.
            if ((position == 1 && positionOffset > .5) || position == 2) {
                indicatorContainer.setVisibility(View.GONE);
            } else {
                indicatorContainer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageSelected(int position) {
            setCurrentIndicator(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onBackPressed() {
        // Back finishes the screen at once instead of paging backward through the carousel.
        LogUtil.v("LS_WORDLoginRegTAG", getClass().getSimpleName() + "onBackPressed");
        finish();
    }
}
