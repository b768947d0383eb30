/*
 * Adds the host Activity to the loading and toast callbacks.
 */
package com.pelnerex.smartword.activity;

import android.app.Activity;

/**
 * 带宿主 Activity 的 ILoadingToastView：除了加载框和 Toast，还能拿到用来跳转、弹窗、发请求的 Activity。
 */
public interface ILoadingToastActivityView extends ILoadingToastView {
    Activity getActivity();
}
