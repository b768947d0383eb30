/*
 * Four callbacks: show or hide loading, and toast a literal string or a string resource.
 */
package com.pelnerex.smartword.activity;

import android.support.annotation.StringRes;

/**
 * 能显示加载框和 Toast 的界面（或替界面做这件事的对象）。
 * 任务、流程类把界面反馈交给它，不必直接依赖 Activity。
 */
public interface ILoadingToastView {
    void showLoading();

    void hideLoading();

    void showToast(String toast);

    void showToast(@StringRes int resId);
}
