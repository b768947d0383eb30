/*
 * Adapts a ViewHelper to ILoadingToastActivityView, forwarding the activity lookup, showing and
 * hiding of the loading view, and both toast forms straight to the helper. Callers such as
 * GoHomeClickListener can then drive loading state and messages through the interface alone.
 */
package com.pelnerex.smartword.activity.wordunitchoose.view;

import android.app.Activity;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.smartword.activity.ILoadingToastActivityView;

public class UnitButtonLoadingView implements ILoadingToastActivityView {
    private final ViewHelper viewHelper;

    public UnitButtonLoadingView(ViewHelper viewHelper) {
        this.viewHelper = viewHelper;
    }

    @Override
    public Activity getActivity() {
        return viewHelper.getActivity();
    }

    @Override
    public void showLoading() {
        viewHelper.showLoadingView();
    }

    @Override
    public void hideLoading() {
        viewHelper.hideLoadingView();
    }

    @Override
    public void showToast(String toastMsg) {
        viewHelper.toast(toastMsg);
    }

    @Override
    public void showToast(int resId) {
        viewHelper.toast(resId);
    }
}
