/*
 * Base for the app's screens. onCreate sets screen adaptation, builds a shared layout (toolbar,
 * data-state mask, content slot, top layer) and wraps those views in a ViewHelper. It then
 * registers with EventBus and reads intent data through ActivityRouter, passing it to overridable
 * hooks. Lifecycle calls are forwarded to the ViewHelper. onDestroy unregisters EventBus, cancels
 * this activity's pending requests and clears any touch-down listener. The toolbar back and the
 * back key both go through onBack, which cancels in-flight requests first and reaches onSafeBack
 * only when none were pending. Subclasses supply the layout and title, and may add swipe refresh,
 * a top layer or an alive counter.
 */
package com.pelnerex.smartword.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnerex.core.helper.activityhelper.ActivityRouter;
import com.pelnerex.core.helper.activityhelper.IViewHelperHolder;
import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.core.widget.BaseToolBar;
import com.pelnerex.core.widget.DataStateMaskView;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.module.devfeature.DevFeatureManager;
import com.pelnerex.smartword.base.module.devfeature.axiscanvas.DispatchTouchFrameLayout;
import com.pelnerex.smartword.function.alivecounter.AliveCounter;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.util.ScreenAdaptationUtil;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.util.media.GSMediaPlayer;
import com.pelnerex.smartword.util.ui.SoftKeyBoardHider;
import com.pelnerex.smartword.widget.LoadingViewManager;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@SuppressLint("all")
public abstract class BaseActivity extends AppCompatActivity implements IViewHelperHolder {
    /**
     * Set from ServerClock when the instance is constructed, which is before onCreate runs.
     */
    public long activityCreateId = ServerClock.getTime();

    public static final int ACTIVITY_ERROR_VIEW_PADDING_TOP_IN_DP = 100;

    /**
     * Assigned only when isAddContentToSwipeRefreshLayout returns true and the content view is
     * non-null. The swipe helpers below therefore return early while it is null.
     */
    private SwipeRefreshLayout scrollableContentContainer;
    private FrameLayout topLayerContainer;
    private SoftKeyBoardHider softKeyBoardHider; // 键盘
    protected BaseToolBar toolBar;
    /**
     * initBaseToolBar is protected and can be called again by a subclass; this flag makes repeat
     * calls return early.
     */
    private boolean isToolBarInit = false;
    public ViewHelper vHelper;
    /**
     * 数据加载遮罩容器
     */
    private DataStateMaskView dataStateMaskView;

    /**
     * 无网和无数据View
     */
    private ImageView emptyDataImage;
    private TextView emptyDataTv;
    private ImageView networkBrokenImage;
    private TextView networkBrokenTv;

    private DispatchTouchFrameLayout dispatchLayout;
    private boolean hasSetDispatchLayoutListener = false;
    private AliveCounter aliveCounter;
    /**
     * -1 means no explicit duration. The touch listener calls alive() without arguments whenever
     * this value is not positive.
     */
    private long mAliveDuration = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d("LS_WORD", "进入界面：" + getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        // Also called again in onResume, so the adaptation baseline is reapplied each time the
        // screen returns to the foreground.
        setAdaptation();
        baseCreate(savedInstanceState);
    }

    /**
     * 设置基准值
     */
    protected void setAdaptation() {
        ScreenAdaptationUtil.setOrigin(this);
    }

    /**
     * The order is required. initContentView assigns toolBar and dataStateMaskView, which
     * initViewHelper hands to ViewHelper. configActivity needs vHelper. Intent data is read last,
     * so parameter hooks can already use the views and vHelper.
     */
    private void baseCreate(Bundle savedInstanceState) {
        initContentView();
        initViewHelper();
        configActivity();
        getDataFromIntent();
        vHelper.onActivityCreated(savedInstanceState);
    }

    private void initViewHelper() {
        vHelper = new ViewHelper(getActivity(), new LoadingViewManager(getActivity()), toolBar, dataStateMaskView);
        // Subclass hook that runs before EventBus registration and before intent parameters are
        // delivered.
        onViewHelperCreate();
    }

    private void configActivity() {
        registerEventBus();
        vHelper.setStatusBarBackgroundColor(Color.BLACK);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setAdaptation();
        vHelper.onActivityResumed();
        StatisticsUtil.onResume(this);


        final long maxMemory = Runtime.getRuntime().maxMemory();                  // 由VM进行配置，通常情况下可以使用的内存最大值
        final long totalMemory = Runtime.getRuntime().totalMemory();              // 当前总内存
        final long freeMemory = Runtime.getRuntime().freeMemory();                // 当前剩余内存
        // Used memory is total minus free, e.g. total 64 MB and free 20 MB gives 44 MB. These are
        // fresh runtime calls, so the result can differ slightly from the two values read above.
        final long usedMemeory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); // 当前已经使用的内存

        Sniffer.get().debug("memory:",
                "maxMemory = " + maxMemory
                + ", usedMemeory = " + usedMemeory
                + ", totalMemory = " + totalMemory
                + ", freeMemory = " + freeMemory
        );
    }

    @Override
    protected void onPause() {
        vHelper.onActivityPaused();
        // Any media playback is stopped whenever a screen pauses.
        GSMediaPlayer.Companion.safeStop();
        StatisticsUtil.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        vHelper.onActivityDestroyed();
        unregisterEventBus();
        cancelAllRequests();
        clearTouchDownListener();
        LogUtil.d("LS_WORD", "退出界面：" + getClass().getSimpleName());
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The ViewHelper is notified both before and after the framework finish call.
        vHelper.onActivityFinish();
        super.finish();
        vHelper.afterActivityFinish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        vHelper.onActivityStarted();
    }

    @Override
    protected void onStop() {
        vHelper.onActivityStopped();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        vHelper.onActivitySaveInstanceState(outState);
    }

    /**
     * 取消当前界面所有未完成的请求
     *
     * @return 有请求被取消时返回true
     */
    protected final boolean cancelAllRequests() {
        // Returns true only when this activity had requests in flight. onBack uses this to make
        // the first back press cancel them instead of leaving.
        if (GSHttpRequest.isActivityHasRequesting(this)) {
            GSHttpRequest.cancelActivityAllRequests(this);
            return true;
        }
        return false;
    }


    /**
     * Receives every String posted on the default EventBus, on the main thread. Only the exact key
     * "CANCEL_REQUEST" triggers cancellation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCancelRequest(String key) {
        if ("CANCEL_REQUEST".equals(key)) {
            cancelAllRequests();
        }
    }

    private void registerEventBus() {
        // isEnableEventBus is checked again at unregister time, so a subclass must return the same
        // value throughout the activity's life.
        if (isEnableEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (isEnableEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public Activity getActivity() {
        return this;
    }


    private void getDataFromIntent() {
        // The router picks the callback by the data's type. ClassCastException from the Parcelable
        // and Serializable hooks is caught and printed, so a subclass cast to the wrong type does
        // not abort creation. The String hook is not wrapped this way.
        ActivityRouter.analysisDataThroughRouter(getIntent(), new ActivityRouter.TakeOutParamCallBack() {
            @Override
            public void takeOutParam(String data) {
                takeOutYourParam(data);
            }

            @Override
            public void takeOutParam(Parcelable data) {
                try {
                    takeOutYourParam(data);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void takeOutParam(Serializable data) {
                try {
                    takeOutYourSerializable(data);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void initContentView() {

        // Builds the base layout, then fills the toolbar, mask, content slot and top layer in that
        // order. Afterwards it attaches the dev feature launcher to the window's decor view.
        setContentView(R.layout.activity_base_activity_layout);
        initBaseToolBar();
        initDataStateMaskView();
        initCustomContentView();
        initTopLayer();

        DevFeatureManager.initDevFeatureLauncher(this.getWindow().getDecorView());
    }

    private void initTopLayer() {
        topLayerContainer = findViewById(R.id.top_layer_container);
        // Both variants run. Each one clears the container before adding, so when a subclass
        // supplies both a resource id and a view, the view replaces the inflated layout.
        initTopLayer(getTopLayerLayoutResId());
        initTopLayer(getTopLayerLayout());
    }

    /**
     * 标题栏
     */
    protected final void initBaseToolBar() {
        // The toolbar is looked up even when the standard toolbar is disabled, so ViewHelper still
        // receives a reference to it.
        toolBar = findViewById(R.id.tool_bar);
        if (!showStandardToolBar()) {
            return;
        }
        if (isToolBarInit) {
            return;
        }
        isToolBarInit = true;
        toolBar.setVisibility(View.VISIBLE);
        toolBar.setBaseInfo(getTitleText(), new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                onBack();
            }
        });

        toolBar.setBottomLineVisible(true);
        toolBar.setBottomLineColor(R.color.c4_5_60);
    }

    public void onBack() {
        vHelper.hideKeyboard();
        // If requests were cancelled, the press is used up and the user must press back again to
        // leave.
        if (cancelAllRequests()) {
            return;
        }
        onSafeBack();
    }

    protected void bindDefaultBackBtn(View backBtn) {
        backBtn.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                onBack();
            }
        });
    }

    protected void onSafeBack() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and goes through onBack; the framework's default
        // back handling is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 数据加载状态遮罩容器
     */
    private void initDataStateMaskView() {
        dataStateMaskView = findViewById(R.id.data_state_mask_view);
        // These views come from overridable factories. The image and text fields below are
        // assigned only by the default implementations.
        dataStateMaskView.setEmptyDataView(getEmptyDataView());
        dataStateMaskView.setNetworkBrokenView(getNetworkBrokenView());
    }

    protected View getEmptyDataView() {
        //这里填空数据状态文案和图片
        View view = View.inflate(getActivity(), R.layout.view_data_empty, null);
        emptyDataImage = view.findViewById(R.id.no_data_image);
        emptyDataTv = view.findViewById(R.id.no_data_text);
        // 100 dp is converted to pixels for the current screen density, pushing the image down
        // from the top of the mask.
        setViewPaddingTop(emptyDataImage, ACTIVITY_ERROR_VIEW_PADDING_TOP_IN_DP);
        return view;
    }

    protected View getNetworkBrokenView() {
        //这里填网络异常状态文案和图片
        View view = View.inflate(getActivity(), R.layout.view_network_error, null);
        networkBrokenImage = view.findViewById(R.id.network_broken_image);
        networkBrokenTv = view.findViewById(R.id.network_broken_text);
        setViewPaddingTop(networkBrokenImage, ACTIVITY_ERROR_VIEW_PADDING_TOP_IN_DP);
        view.findViewById(R.id.reload_btn).setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                reloadData();
            }
        });
        return view;
    }

    protected final void setNetworkBrokenImage(int resId) {
        // Non-positive ids are ignored. The image field is null if a subclass replaced
        // getNetworkBrokenView without assigning it.
        if (resId <= 0) {
            return;
        }
        networkBrokenImage.setImageResource(resId);
    }

    protected final void setNetworkBrokenText(CharSequence text) {
        if (text == null) {
            return;
        }
        networkBrokenTv.setText(text);
    }

    protected final void setEmptyDataImage(int resId) {
        if (resId <= 0) {
            return;
        }
        emptyDataImage.setImageResource(resId);
    }

    protected final void setEmptyDataText(CharSequence text) {
        // Null text leaves the current text unchanged. The field depends on the default
        // getEmptyDataView having run.
        if (text == null) {
            return;
        }
        emptyDataTv.setText(text);
    }

    /**
     * Empty hook, called by the reload button on the network-error view.
     */
    protected void reloadData() {

    }

    private void setViewPaddingTop(View view, int dp) {
        view.setPadding(0, UIUtils.dp2px(getActivity(), dp), 0, 0);
    }


    protected void takeOutYourParam(@NonNull String data) {

    }

    protected void takeOutYourParam(@NonNull Parcelable data) throws ClassCastException {
    }

    protected void takeOutYourSerializable(@NonNull Serializable data) throws ClassCastException {
    }

    /**
     * 返回ContentView布局ID，建议直接拿ID
     *
     * @return 布局ID，不大于0时使用getContentViewInstance()
     */
    protected abstract int getContentView();

    protected View getContentViewInstance() {
        return null;
    }

    protected boolean isAddContentToSwipeRefreshLayout() {
        return false;
    }


    //ViewHelper创建后的回调
    protected void onViewHelperCreate(){}


    /**
     * 标题栏文字,展示在标题栏的中间
     *
     * @return 标题栏文字
     */
    protected abstract CharSequence getTitleText();


    protected boolean showStandardToolBar() {
        return true;
    }

    protected boolean isEnableEventBus() {
        return true;
    }

    private void initCustomContentView() {
        // A positive layout id is inflated without a parent. Otherwise getContentViewInstance is
        // used, and if it returns null no content is added at all.
        if (getContentView() > 0) {
            initCustomContentView(getLayoutInflater().inflate(getContentView(), null));
        } else {
            initCustomContentView(getContentViewInstance());
        }
    }

    private void initCustomContentView(View contentView) {
        if (contentView == null) {
            return;
        }


        // The keyboard hider is created only when there is a content view.
        softKeyBoardHider = new SoftKeyBoardHider(contentView);
        // Content goes either into the swipe-refresh container or into a plain frame. Whichever is
        // chosen is made visible and emptied first, so it holds exactly one child.
        if (isAddContentToSwipeRefreshLayout()) {
            scrollableContentContainer = findViewById(R.id.scrollable_content_container);
            scrollableContentContainer.setColorSchemeResources(R.color.c1_1);
            scrollableContentContainer.setVisibility(View.VISIBLE);
            scrollableContentContainer.removeAllViews();
            scrollableContentContainer.addView(contentView);
        } else {
            FrameLayout frameLayout = findViewById(R.id.frame_content_container);
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.removeAllViews();
            frameLayout.addView(contentView);
        }


    }


    private void initTopLayer(int layoutResId) {
        // Non-positive ids, such as the default -1, leave the top layer untouched.
        if (layoutResId <= 0) {
            return;
        }
        topLayerContainer.removeAllViews();
        // Passing true attaches the inflated views straight into the container.
        getLayoutInflater().inflate(layoutResId, topLayerContainer, true);
    }

    protected int getTopLayerLayoutResId() {
        return -1;
    }

    private void initTopLayer(View view) {
        if (view == null) {
            return;
        }
        topLayerContainer.removeAllViews();
        topLayerContainer.addView(view);
    }

    protected View getTopLayerLayout() {
        return null;
    }

    protected final void setTopLayerContainerVisible(final int visibility) {
        topLayerContainer.setVisibility(visibility);
    }

    protected final void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        if (scrollableContentContainer == null) {
            return;
        }
        scrollableContentContainer.setOnRefreshListener(listener);
    }

    protected final void showSwipeLoadingView() {
        if (scrollableContentContainer == null) {
            return;
        }
        // Posting delays setRefreshing until the view's message queue runs, so it also works when
        // called before the first layout pass.
        scrollableContentContainer.post(new Runnable() {
            @Override
            public void run() {
                scrollableContentContainer.setRefreshing(true);
            }
        });
    }

    protected final void hideSwipeLoadingView() {
        if (scrollableContentContainer == null) {
            return;
        }
        scrollableContentContainer.post(new Runnable() {
            @Override
            public void run() {
                scrollableContentContainer.setRefreshing(false);
            }
        });
    }

    /**
     * The root container is looked up lazily. The flag records that clearTouchDownListener has
     * work to do during onDestroy.
     */
    protected final void setTouchDownListener(DispatchTouchFrameLayout.TouchEventListener listener) {
        if (dispatchLayout == null) {
            dispatchLayout = findViewById(R.id.base_activity_root_container);
        }
        hasSetDispatchLayoutListener = true;
        dispatchLayout.setDownEventListener(listener);
    }

    private void clearTouchDownListener() {
        // If no listener was ever set, the view lookup is skipped.
        if (!hasSetDispatchLayoutListener) {
            return;
        }
        hasSetDispatchLayoutListener = false;
        if (dispatchLayout == null) {
            dispatchLayout = findViewById(R.id.base_activity_root_container);
        }
        dispatchLayout.clearDownEventListener();
    }

    protected final void registerAliveCounter() {
        registerAliveCounter(-1L);
    }

    /**
     * Every touch-down event refreshes the shared AliveCounter. With a positive duration, e.g.
     * 30000, it calls alive(30000); the no-argument overload passes -1, so alive() is used. A
     * later call replaces the earlier listener and duration.
     */
    protected final void registerAliveCounter(long aliveDuration) {
        aliveCounter = AliveCounter.getInstance();
        mAliveDuration = aliveDuration;
        setTouchDownListener(new DispatchTouchFrameLayout.TouchEventListener() {
            @Override
            public void dispatchTouchEvent(final MotionEvent ev) {
                if (mAliveDuration > 0) {
                    aliveCounter.alive(mAliveDuration);
                } else {
                    aliveCounter.alive();
                }
            }
        });
    }

    @Override
    public ViewHelper getViewHelper() {
        return vHelper;
    }
}
