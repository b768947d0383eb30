/*
 * Wraps one activity together with an optional loading window, tool bar and data-state mask,
 * forwards each call to them, and skips the call when that part is null. Delayed work runs on a
 * main-looper handler owned by this helper. The owner must forward lifecycle events, above all
 * onActivityDestroyed. That call sets the destroyed flag that later posts and loading-window shows
 * check, clears pending runnables, and notifies and then forgets the registered listeners.
 */
package com.pelnerex.core.helper.activityhelper;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.pelnerex.core.R;
import com.pelnerex.core.helper.baseinterface.ILoadingView;
import com.pelnerex.core.helper.callback.ActivityLifecycleCallbacks;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.core.widget.BaseToolBar;
import com.pelnerex.core.widget.DataStateMaskView;
import com.pelnerex.core.widget.ViewClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * What a screen does with its views, in one place: the loading window, toasts, the tool bar, the
 * data-state mask (loading / data / empty / network broken), visibility, resources, delayed work
 * (dropped when the screen is destroyed) and the screen's lifecycle for those who listen.
 */
public class ViewHelper implements ActivityLifecycleCallbacks {
    private final Activity activity;
    private final ILoadingView loadingView;
    @Nullable
    private final BaseToolBar toolBar;
    @Nullable
    private final DataStateMaskView dataStateMaskView;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Notified once each, in the order they were added, on destroy and then cleared; a listener
     * added twice is called twice.
     */
    private final List<LifecycleListener> lifecycleListeners = new ArrayList<>();
    /**
     * Set on destroy and never reset. After that, show and post calls are ignored, while hide
     * calls still go through.
     */
    private boolean destroyed;

    public interface LifecycleListener {
        void onDestroy();
    }

    /**
     * A screen with neither tool bar nor mask: calls to those parts do nothing.
     */
    public ViewHelper(Activity activity, ILoadingView loadingView) {
        this(activity, loadingView, null, null);
    }

    public ViewHelper(Activity activity, ILoadingView loadingView, @Nullable BaseToolBar toolBar,
                      @Nullable DataStateMaskView dataStateMaskView) {
        this.activity = activity;
        this.loadingView = loadingView;
        this.toolBar = toolBar;
        this.dataStateMaskView = dataStateMaskView;
    }

    public Activity getActivity() {
        return activity;
    }

    public Resources getResources() {
        return activity.getResources();
    }

    // ---- loading window

    public void showLoadingView() {
        // A show requested after destroy is dropped, so a task that starts late cannot open the
        // window on a destroyed screen.
        if (loadingView != null && !destroyed) {
            loadingView.showLoadingView();
        }
    }

    /**
     * @param isAtTop show the loading window near the top of the screen instead of its centre
     */
    public void showLoadingView(boolean isAtTop) {
        if (loadingView != null && !destroyed) {
            loadingView.showLoadingView(isAtTop);
        }
    }

    public void hideLoadingView() {
        // Hiding does not check destroyed, so a task that ends late can still close the window.
        if (loadingView != null) {
            loadingView.hideLoadingView();
        }
    }

    public boolean isLoadingViewShowing() {
        // False when there is no loading window at all.
        return loadingView != null && loadingView.isShowing();
    }

    // ---- toasts

    public void toast(String text) {
        ToastUtil.toastShort(activity, text);
    }

    public void toast(@StringRes int resId) {
        ToastUtil.toastShort(activity, resId);
    }

    public void toastNetworkBroken() {
        toast(R.string.network_error_tips);
    }

    // ---- data-state mask

    @Nullable
    public DataStateMaskView getErrorView() {
        return dataStateMaskView;
    }

    /**
     * Covers the content while its data is loading.
     */
    public void showMaskView() {
        if (dataStateMaskView != null) {
            dataStateMaskView.showLoading();
        }
    }

    public void showHaveDataView() {
        if (dataStateMaskView != null) {
            dataStateMaskView.showHaveData();
        }
    }

    public void showEmptyDataView() {
        if (dataStateMaskView != null) {
            dataStateMaskView.showEmptyData();
        }
    }

    public void showNetworkBrokenView() {
        if (dataStateMaskView != null) {
            dataStateMaskView.showNetworkBroken();
        }
    }

    // ---- tool bar

    @Nullable
    public BaseToolBar getToolBar() {
        return toolBar;
    }

    public void updateTitle(CharSequence title) {
        if (toolBar != null) {
            toolBar.updateTitle(title);
        }
    }

    public void addToolBarBtn(String text, ViewClickListener listener) {
        if (toolBar != null) {
            toolBar.addButton(text, listener);
        }
    }

    public void addToolBarBtn(@DrawableRes int iconRes, ViewClickListener listener) {
        if (toolBar != null) {
            toolBar.addButton(iconRes, listener);
        }
    }

    public void showToolBarBtns() {
        if (toolBar != null) {
            toolBar.showToolBarBtns();
        }
    }

    public void setStatusBarBackgroundColor(int color) {
        // Window.setStatusBarColor exists from API 21; on older devices the status bar stays as it
        // is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    // ---- visibility

    public void show(View... views) {
        setVisible(true, views);
    }

    public void hide(View... views) {
        setVisible(false, views);
    }

    /**
     * Unlike hide, keeps each view's place in the layout; null entries are skipped.
     */
    public void invisible(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setVisible(View view, boolean visible) {
        setVisible(view, visible, false);
    }

    /**
     * @param keepSpace hide as INVISIBLE (keeping the view's place) instead of GONE
     */
    public void setVisible(View view, boolean visible, boolean keepSpace) {
        UIUtils.setVisible(view, visible, keepSpace);
    }

    public void setVisible(boolean visible, View... views) {
        for (View view : views) {
            // Always hides as GONE; use the three-argument form to keep the view's space.
            setVisible(view, visible, false);
        }
    }

    // ---- resources

    public int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(activity, colorRes);
    }

    public Drawable getDrawable(@DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(activity, drawableRes);
    }

    public String getString(@StringRes int stringRes) {
        return activity.getString(stringRes);
    }

    // ---- keyboard, events, delayed work

    public void hideKeyboard() {
        UIUtils.dismissInputmethod(activity);
    }

    public void hideKeyboard(View view) {
        UIUtils.hideKeyBoard(activity, view);
    }

    public void showKeyboard(View view) {
        UIUtils.showInputmethod(view);
    }

    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public void post(Runnable runnable) {
        // Work posted after destroy is dropped, not queued.
        if (!destroyed) {
            handler.post(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        if (!destroyed) {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * The same as postDelayed(runnable, delayMillis) with the arguments swapped; the int widens to
     * long.
     */
    public void postDelayed(int delayMillis, Runnable runnable) {
        postDelayed(runnable, delayMillis);
    }

    // ---- lifecycle

    public void addLifecycleListener(LifecycleListener listener) {
        // Does not check destroyed. A listener added after destroy is kept but is not called
        // unless onActivityDestroyed runs again.
        lifecycleListeners.add(listener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted() {
    }

    @Override
    public void onActivityResumed() {
    }

    @Override
    public void onActivityPaused() {
    }

    @Override
    public void onActivityStopped() {
    }

    @Override
    public void onActivitySaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityFinish() {
        // Dismisses the soft keyboard when the screen finishes.
        hideKeyboard();
    }

    @Override
    public void afterActivityFinish() {
    }

    /**
     * Drops the delayed work, closes the loading window and tells the listeners.
     */
    @Override
    public void onActivityDestroyed() {
        // Set first, so nothing a listener does during teardown can post new work or reopen the
        // loading window.
        destroyed = true;
        // A null token removes every runnable and message this handler holds.
        handler.removeCallbacksAndMessages(null);
        if (loadingView != null) {
            // Closes the window at once, without animation.
            loadingView.hideLoadingViewWithoutAnim();
        }
        // Iterates over a copy, so a listener may add listeners during onDestroy without a
        // ConcurrentModificationException.
        for (LifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onDestroy();
        }
        // Releases the listeners so the helper no longer holds references to them after destroy.
        lifecycleListeners.clear();
    }
}
