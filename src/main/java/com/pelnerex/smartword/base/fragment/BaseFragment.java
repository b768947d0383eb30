/*
 * Builds every fragment's view as a FrameLayout with the subclass's content underneath and a
 * data-state mask on top, and puts a ViewHelper over both. The order of calls is fixed: onAttach
 * keeps the activity, then onCreate hands over the start parameter and registers with EventBus.
 * onCreateView builds the mask, vHelper and the title before calling onCreateViewCallback.
 * onResume, onPause, setUserVisibleHint and onHiddenChanged all feed updateRealVisible. That
 * method fires onRealVisible or onRealHide only when the combined visibility changes, then makes
 * the child BaseFragments recompute their own visibility. onDestroyView releases vHelper, and
 * onDestroy unregisters from EventBus.
 */
package com.pelnerex.smartword.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnerex.core.helper.activityhelper.IViewHelperHolder;
import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.core.widget.DataStateMaskView;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.LoadingViewManager;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

/**
 * Fragment 基类，对应 base.activity.BaseActivity：
 * 内容布局（getContentView）之上盖一层数据状态遮罩（加载中/无数据/网络异常，网络异常可点重新加载），
 * 由 vHelper 统一控制加载框、Toast 和遮罩；启动参数（BaseFragmentFactory 放进 arguments）在 onCreate
 * 交给 takeOutYourSerializable；按需注册 EventBus；
 * 并在 Fragment 真正对用户可见/不可见时（resume、ViewPager 切页、show/hide、父 Fragment 可见性变化）
 * 回调 onRealVisible/onRealHide。
 */
public abstract class BaseFragment extends Fragment implements IViewHelperHolder {
    /**
     * Package-private, so that code in the same package can store the start parameter under this
     * key for takeOutStartParam to read.
     */
    static final String KEY_START_PARAM = "BASE_FRAGMENT_START_PARAM";

    private static final String TAG = "BaseFragment";
    private static final int ERROR_VIEW_PADDING_TOP_IN_DP = 100;

    /**
     * Built with the view in onCreateView, for the host activity and this fragment's state mask.
     */
    public ViewHelper vHelper;
    /**
     * The host activity, set when the fragment is attached.
     */
    protected FragmentActivity activity;

    /**
     * resumed mirrors onResume and onPause. realVisible caches the last state reported to
     * subclasses, and child fragments read it.
     */
    private boolean resumed = false;
    private boolean realVisible = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The field is not cleared on detach, so it keeps the last host activity.
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The start parameter is taken before EventBus registration, so subscriber methods never
        // run with the subclass's start fields still unset.
        takeOutStartParam();
        if (isEnableEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    private void takeOutStartParam() {
        Bundle arguments = getArguments();
        Serializable param = arguments == null ? null : arguments.getSerializable(KEY_START_PARAM);
        // With no arguments or no parameter under the key, takeOutYourSerializable is not called
        // at all. Its default warning therefore only appears when a parameter was given but not
        // read.
        if (param == null) {
            return;
        }
        // A wrongly typed parameter leaves the subclass fields unset instead of crashing here.
        try {
            takeOutYourSerializable(param);
        } catch (ClassCastException e) {
            LogUtil.e(TAG, getClass().getSimpleName() + " takeOutYourSerializable: " + e);
        }
    }

    /**
     * The content sits under a data-state mask; the subclass gets the content view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Inflating with the root but without attaching gives the content the FrameLayout's layout
        // params. Adding the mask afterwards makes it draw above the content.
        View contentView = inflater.inflate(getContentView(), root, false);
        root.addView(contentView);

        DataStateMaskView dataStateMaskView = new DataStateMaskView(inflater.getContext());
        dataStateMaskView.setEmptyDataView(createEmptyDataView(inflater, root));
        dataStateMaskView.setNetworkBrokenView(createNetworkBrokenView(inflater, root));
        root.addView(dataStateMaskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // vHelper is built before showTitle and onCreateViewCallback, so both can already use it.
        vHelper = new ViewHelper(getActivity(), new LoadingViewManager(getActivity()), null, dataStateMaskView);
        showTitle(contentView);
        onCreateViewCallback(contentView, savedInstanceState);
        return root;
    }

    /**
     * Declared here with a nullable view so that subclasses written in Kotlin can take it as
     * {@code View?}.
     */
    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The fragment's root view; only between onCreateView and onDestroyView.
     *
     * @throws IllegalStateException outside that time
     */
    @NonNull
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view yet, or no longer");
        }
        return view;
    }

    private View createEmptyDataView(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.view_data_empty, root, false);
        setPaddingTop(view.findViewById(R.id.no_data_image));
        return view;
    }

    private View createNetworkBrokenView(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.view_network_error, root, false);
        setPaddingTop(view.findViewById(R.id.network_broken_image));
        // The button only calls reloadData. Hiding the mask again is left to the subclass.
        view.findViewById(R.id.reload_btn).setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                reloadData();
            }
        });
        return view;
    }

    private void setPaddingTop(View view) {
        if (view != null) {
            view.setPadding(0, UIUtils.dp2px(view.getContext(), ERROR_VIEW_PADDING_TOP_IN_DP), 0, 0);
        }
    }

    /**
     * A content layout with its own title (a tool_bar_title_tv text view) shows getTitleText there.
     */
    private void showTitle(View contentView) {
        CharSequence title = getTitleText();
        // Null leaves the layout's own title text untouched, while an empty string would clear it.
        if (title == null) {
            return;
        }
        View titleView = contentView.findViewById(R.id.tool_bar_title_tv);
        // If the layout has no such id, or that id is not a TextView, nothing is set.
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateRealVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after the superclass pause, then recomputed, so onRealHide follows every pause
        // that ends a visible state.
        resumed = false;
        updateRealVisible();
    }

    /**
     * A ViewPager page coming into or going out of sight.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can arrive before the fragment is resumed or even added. resumed is false then, so
        // no callback fires; the callback comes later from onResume.
        super.setUserVisibleHint(isVisibleToUser);
        updateRealVisible();
    }

    /**
     * show()/hide() in a fragment transaction.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateRealVisible();
    }

    @Override
    public void onDestroyView() {
        if (vHelper != null) {
            // vHelper is only set in onCreateView, so it is null if no view was ever created.
            vHelper.onActivityDestroyed();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // isEnableEventBus must answer the same here as in onCreate, or registration and
        // unregistration no longer pair up.
        if (isEnableEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private boolean isRealVisibleNow() {
        // For example, a resumed page that has been swiped away has a false hint, so it is not
        // visible.
        if (!resumed || !getUserVisibleHint() || isHidden()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof BaseFragment) {
            // A BaseFragment parent's cached realVisible already accounts for its own parents, so
            // visibility holds up the whole nesting. Other parent types are checked only one level
            // up.
            return ((BaseFragment) parent).realVisible;
        }
        return parent.isResumed() && parent.getUserVisibleHint() && !parent.isHidden();
    }

    private void updateRealVisible() {
        boolean visible = isRealVisibleNow();
        // Only real changes fire a callback. onResume followed by setUserVisibleHint(true) on a
        // page already counted as visible gives a single onRealVisible.
        if (visible == realVisible) {
            return;
        }
        realVisible = visible;
        if (visible) {
            onRealVisible();
        } else {
            onRealHide();
        }
        // Child fragments follow their parent's visibility.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BaseFragment) {
                    ((BaseFragment) child).updateRealVisible();
                }
            }
        }
    }

    /**
     * The fragment has come into the user's sight: resumed, on the current page, not hidden, and
     * its parent fragment in sight too.
     */
    protected void onRealVisible() {
        LogUtil.d(TAG, getClass().getSimpleName() + " 可见");
    }

    /**
     * The fragment has gone out of the user's sight (paused, paged away or hidden).
     */
    protected void onRealHide() {
        LogUtil.d(TAG, getClass().getSimpleName() + " 不可见");
    }

    /**
     * The "重新加载" button of the network-broken view was tapped; subclasses load their data again.
     */
    protected void reloadData() {
        LogUtil.d(TAG, getClass().getSimpleName() + " 没有可重新加载的数据");
    }

    /**
     * The start parameter given to BaseFragmentFactory.newInstance, handed over in onCreate.
     */
    protected void takeOutYourSerializable(@NonNull Serializable param) throws ClassCastException {
        // A subclass cast that fails with ClassCastException is caught and logged by
        // takeOutStartParam.
        LogUtil.w(TAG, getClass().getSimpleName() + " 未读取启动参数：" + param);
    }

    /**
     * @return the layout of the fragment's content
     */
    protected abstract int getContentView();

    /**
     * The content view has been inflated and vHelper built; set the views up here.
     */
    protected abstract void onCreateViewCallback(View contentView, Bundle savedInstanceState);

    /**
     * The title shown in the content's tool_bar_title_tv, if the layout has one; null for none.
     */
    protected CharSequence getTitleText() {
        return null;
    }

    /**
     * True to have this fragment registered with EventBus from onCreate to onDestroy; it must then
     * have @Subscribe methods.
     */
    protected boolean isEnableEventBus() {
        return false;
    }

    @Override
    public ViewHelper getViewHelper() {
        // Null until onCreateView has run.
        return vHelper;
    }
}
