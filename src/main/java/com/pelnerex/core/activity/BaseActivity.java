/*
 * Builds a common screen shell for subclasses: a standard toolbar, a mask panel that shows
 * empty-data or network-broken views, a content area that is either a swipe-refresh container or a
 * plain frame, and an overlay top layer. onCreate runs setup in a fixed order: views first, then
 * the ViewHelper that needs the toolbar and mask, then EventBus and the status bar, then intent
 * parameters, and only then vHelper.onActivityCreated. Later lifecycle calls are forwarded to
 * vHelper. The toolbar back button and the hardware back key both go through onBack, which cancels
 * this activity's requests before deciding whether to finish.
 */
package com.pelnerex.core.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnerex.core.R;
import com.pelnerex.core.helper.activityhelper.ActivityRouter;
import com.pelnerex.core.helper.activityhelper.IViewHelperHolder;
import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.helper.baseinterface.ILoadingView;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.core.widget.BaseToolBar;
import com.pelnerex.core.widget.DataStateMaskView;
import com.pelnerex.core.widget.ViewClickListener;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("all")
public abstract class BaseActivity extends AppCompatActivity implements IViewHelperHolder {
    public static final int ACTIVITY_ERROR_VIEW_PADDING_TOP = 93;

    /**
     * Stays null unless isAddContentToSwipeRefreshLayout returns true and a content view exists;
     * the refresh helpers below check for null and do nothing in that case.
     */
    private SwipeRefreshLayout scrollableContentContainer;
    private FrameLayout topLayerContainer;
    private DataStateMaskView dataStateMaskView;
    private BaseToolBar toolBar;
    private ImageView emptyDataImage;
    private ImageView networkBrokenImage;
    private TextView emptyDataTv;
    private TextView networkBrokenTv;
    /**
     * Null until initViewHelper runs inside onCreate, so subclasses may use it from
     * onViewHelperCreate onward.
     */
    protected ViewHelper vHelper;

    //只有这个方法才能且必须在Activity初始化时调用
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseCreate(savedInstanceState);
    }

    /**
     * Each step needs the ones before it: ViewHelper's constructor takes the toolBar and
     * dataStateMaskView found by initContentView, and configActivity and the intent callbacks may
     * reach vHelper.
     */
    private void baseCreate(Bundle savedInstanceState) {
        initContentView();
        initViewHelper();
        configActivity();
        getDataFromIntent();
        vHelper.onActivityCreated(savedInstanceState);
    }

    //仅在ViewHelper初始化后可调用
    protected void onViewHelperCreate() {

    }

    private void initViewHelper() {
        // getLoadingView is called after the content layout is in place, so a subclass can return
        // a view found in its own layout.
        vHelper = new ViewHelper(getActivity(), getLoadingView(), toolBar, dataStateMaskView);
        onViewHelperCreate();
    }

    private void configActivity() {
        registerEventBus();
        vHelper.setStatusBarBackgroundColor(Color.BLACK);
    }

    @Override
    protected void onResume() {
        super.onResume();
        vHelper.onActivityResumed();
    }

    @Override
    public void finish() {
        vHelper.onActivityFinish();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors setup: the helper first, then EventBus, then any requests still tied to
        // this activity are cancelled before the platform destroy.
        vHelper.onActivityDestroyed();
        unregisterEventBus();
        cancelAllRequests();
        super.onDestroy();
    }

    /**
     * 取消当前所有请求
     *
     * @return 是否有请求被取消
     */
    protected final boolean cancelAllRequests() {
        // Returns true only when something was in flight, which onBack uses to decide whether to
        // stay on the page.
        boolean isHasRequesting = GSHttpRequest.isActivityHasRequesting(this);
        if (isHasRequesting) {
            GSHttpRequest.cancelActivityAllRequests(this);
        }
        return isHasRequesting;
    }

    private void registerEventBus() {
        // The answer given in onCreate decides registration and the answer in onDestroy decides
        // unregistration, so the two calls only pair up when an override returns the same value
        // both times.
        if (isEnableEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (isEnableEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }


    private void getDataFromIntent() {
        // ActivityRouter picks the callback by the parameter type it finds in the intent. The
        // Parcelable and Serializable branches catch a ClassCastException from a subclass's cast,
        // so a wrong type is printed instead of failing onCreate; the String branch has no such
        // guard.
        ActivityRouter.analysisDataThroughRouter(getIntent(), new ActivityRouter.TakeOutParamCallBack() {
            @Override
            public void takeOutParam(String yourParam) {
                takeOutYourParam(yourParam);
            }

            @Override
            public void takeOutParam(Parcelable yourParcelParam) {
                try {
                    takeOutYourParam(yourParcelParam);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void takeOutParam(Serializable yourParam) {
                try {
                    takeOutYourSerializable(yourParam);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取自定义的string参数
    protected void takeOutYourParam(@NonNull String yourParam) {
    }

    //获取自定义的parcelable参数
    protected void takeOutYourParam(@NonNull Parcelable yourParcelParam) throws ClassCastException {
    }

    //获取自定义的serializable参数
    protected void takeOutYourSerializable(@NonNull Serializable yourParam) throws ClassCastException {
    }

    //初始化内容视图，注意此方法中不进行最初的视图元素的初始化，这部分逻辑请移到initViewHelper函数
    private void initContentView() {
        // The base layout must be set first, since every findViewById below looks up ids from it;
        // the top layer is added last, after the content.
        setContentView(R.layout.activity_base_activity_layout);
        initToolBar();
        initDataStateMaskView();

        initCustomContentView();
        initTopLayer();
    }

    private void initTopLayer() {
        //初始化置顶视图
        topLayerContainer = findViewById(R.id.top_layer_container);

        //添加按照id方式添加的置顶视图
        initTopLayer(getTopLayerLayoutResId());
        //添加按照视图方式添加的置顶视图
        initTopLayer(getTopLayerLayout());
    }

    private void initToolBar() {
        // The toolbar is looked up even when it stays hidden, because ViewHelper receives it
        // either way.
        toolBar = findViewById(R.id.tool_bar);
        if (!showStandardToolBar()) {
            return;
        }
        toolBar.setVisibility(View.VISIBLE);
        // The click handler runs onBack, which uses vHelper; clicks arrive after onCreate, by
        // which point vHelper exists.
        toolBar.setBaseInfo(getTitleText(), new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                onBack();
            }
        });
    }

    /**
     * 实现此方法完成标准工具栏的返回功能
     */
    protected void onBack() {
        vHelper.hideKeyboard();

        // Example: pressing back during a load cancels it and keeps the page; a second press with
        // nothing in flight reaches onSafeBack and finishes.
        if (cancelAllRequests()) {  //当请求被取消后，等待请求回调，不再关闭当前页面
            return;
        }

        onSafeBack();
    }

    /**
     * 实现此方法关闭当前页面或者进行其他该页面应该执行的非请求操作
     */
    protected void onSafeBack() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the default back handling in super never
            // runs for it.
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //初始化缺省页面遮罩面板
    private void initDataStateMaskView() {
        dataStateMaskView = findViewById(R.id.data_state_mask_view);
        // Both abstract getters are called once here, during onCreate and before vHelper exists.
        View emptyDataView = getEmptyDataView();
        View networkBrokenView = getNetworkBrokenView();
        // The setters below change these views, found by the ids of view_data_empty and
        // view_network_error.
        emptyDataImage = emptyDataView.findViewById(R.id.no_data_image);
        emptyDataTv = emptyDataView.findViewById(R.id.no_data_text);
        networkBrokenImage = networkBrokenView.findViewById(R.id.network_broken_image);
        networkBrokenTv = networkBrokenView.findViewById(R.id.network_broken_text);
        dataStateMaskView.setEmptyDataView(emptyDataView);
        dataStateMaskView.setNetworkBrokenView(networkBrokenView);
    }

    protected void setNetworkBrokenImage(@DrawableRes int networkBrokenImageRes) {
        // Non-positive resource ids are ignored, keeping the image from the supplied layout; these
        // setters work only after onCreate has found the child views.
        if (networkBrokenImageRes <= 0) {
            return;
        }
        networkBrokenImage.setImageResource(networkBrokenImageRes);
    }

    protected void setNetworkBrokenText(CharSequence msg) {
        // A null message leaves the existing text in place.
        if (msg == null) {
            return;
        }
        networkBrokenTv.setText(msg);
    }

    protected void setEmptyDataImage(@DrawableRes int emptyDataImageRes) {
        if (emptyDataImageRes <= 0) {
            return;
        }
        emptyDataImage.setImageResource(emptyDataImageRes);
    }


    /**
     * As with the other setters, null is ignored rather than clearing the text.
     */
    protected void setEmptyDataText(CharSequence msg) {
        if (msg == null) {
            return;
        }
        emptyDataTv.setText(msg);
    }

    /**
     * Sets only the top padding and resets left, right and bottom to zero; for example,
     * ACTIVITY_ERROR_VIEW_PADDING_TOP of 93 becomes 93 dp converted to pixels.
     */
    private void setViewPaddingTop(View v, int paddingTopInDp) {
        v.setPadding(0, UIUtils.dp2px(getActivity(), paddingTopInDp), 0, 0);
    }


    //获取空数据视图
    protected abstract View getEmptyDataView();


    //获取网络中断视图
    protected abstract View getNetworkBrokenView();

    //是否启用事件总线
    protected boolean isEnableEventBus() {
        return false;
    }

    //是否显示标准工具栏
    protected boolean showStandardToolBar() {
        return true;
    }


    protected abstract CharSequence getTitleText();

    private void initCustomContentView() {
        // A positive layout id wins over getContentViewInstance; the layout is inflated with no
        // parent and attached by addView in the overload below.
        if (getContentView() > 0) {
            initCustomContentView(getLayoutInflater().inflate(getContentView(), null));
        } else {
            initCustomContentView(getContentViewInstance());
        }
    }

    private void initCustomContentView(View contentView) {
        // With no content view, neither container is made visible and scrollableContentContainer
        // stays null.
        if (contentView == null) {
            return;
        }
        if (isAddContentToSwipeRefreshLayout()) {
            scrollableContentContainer = findViewById(R.id.scrollable_content_container);
            scrollableContentContainer.setColorSchemeResources(R.color.global_swipe_loading_circle_color);
            scrollableContentContainer.setVisibility(View.VISIBLE);
            // Clearing first keeps the container holding exactly the one content view.
            scrollableContentContainer.removeAllViews();
            scrollableContentContainer.addView(contentView);
        } else {
            FrameLayout frameContentContainer = findViewById(R.id.frame_content_container);
            frameContentContainer.setVisibility(View.VISIBLE);
            frameContentContainer.removeAllViews();
            frameContentContainer.addView(contentView);
        }
    }

    //将根据ID注册置顶的加载视图添加到置顶加载容器上
    private void initTopLayer(int topLayerLayout) {
        if (topLayerLayout <= 0) {
            return;
        }
        // Each overload clears the container first, so when a subclass supplies both an id and a
        // view, the view added second replaces the inflated layout.
        topLayerContainer.removeAllViews();
        getLayoutInflater().inflate(topLayerLayout, topLayerContainer, true);
    }

    //将根据View注册置顶的加载视图添加到置顶加载容器上
    private void initTopLayer(View topLayerView) {
        if (topLayerView == null) {
            return;
        }
        topLayerContainer.removeAllViews();
        topLayerContainer.addView(topLayerView);
    }

    //注册置顶加载视图布局id
    @LayoutRes
    protected int getTopLayerLayoutResId() {
        return -1;
    }

    //注册置顶加载视图
    protected View getTopLayerLayout() {
        return null;
    }

    //控制置顶容器的显隐性
    protected final void setTopLayerContainerVisible(int toVisible) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE, and works only after
        // onCreate has found the container.
        topLayerContainer.setVisibility(toVisible);
    }

    /**
     * 设置内容视图是否是可刷新的
     *
     * @return 是否是可刷新的
     */
    protected boolean isAddContentToSwipeRefreshLayout() {
        return false;
    }

    /**
     * 重新加载数据
     */
    protected void reloadData() {
    }


    /**
     * @return 使用布局ID将布局添加到内容区
     */
    @LayoutRes
    protected abstract int getContentView();

    /**
     * @return 使用View对象将布局添加到内容区
     */
    protected View getContentViewInstance() {
        return null;
    }

    //获取加载视图
    protected abstract ILoadingView getLoadingView();


    @Override
    public ViewHelper getViewHelper() {
        return vHelper;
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
        // The change is posted to the view's queue rather than applied at once, so a call made
        // during setup takes effect once the UI thread handles it.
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
     * ViewHelper and the dp conversion receive the activity through this method.
     */
    protected Activity getActivity() {
        return this;
    }


}
