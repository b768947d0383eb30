/*
 * Hosts the username registration screen. onCreate builds the presenter with this activity as both
 * context and view, plus the inherited vHelper, then hands the layout to ViewInitor, which wires
 * the form to that presenter. The presenter reports progress and failures back through the View
 * methods below, which map to vHelper's mask states and short toasts. Statistics events are sent
 * on entry and on back.
 */
package com.pelnerex.smartword.activity.user.register.username;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.widget.DataStateMaskView;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.user.RegisterLoginBaseActivity;
import com.pelnerex.smartword.activity.user.register.username.presenter.RegisterUserNamePresenter;
import com.pelnerex.smartword.activity.user.register.username.view.ViewInitor;
import com.pelnerex.smartword.util.StatisticsUtil;

/**
 * 用户名注册
 */
public class RegisterUserNameActivity extends RegisterLoginBaseActivity implements RegisterUserNameContract.View {

    private static final String TITLE = "用户名注册";

    RegisterUserNameContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView, because ViewInitor keeps the reference it is
        // given and passes it on with every register click.
        presenter = new RegisterUserNamePresenter(this, this,vHelper);
        initView();
        StatisticsUtil.onEvent(getApplicationContext(), "ZN00000010");
    }

    @Override
    protected void onSafeBack() {
        super.onSafeBack();
        StatisticsUtil.onEvent(getApplicationContext(), "ZN00000011");
    }

    private void initView() {
        new ViewInitor(this, presenter).init();
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, RegisterUserNameActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_user_name_register;
    }

    @Override
    protected CharSequence getTitleText() {
        return TITLE;
    }

    @Override
    public void showEmptyView() {
        vHelper.showEmptyDataView();
    }

    @Override
    public void showErrorView() {
        // Network failures surface only as a toast; the mask view is left unchanged here.
        ToastUtil.toastShort(this, R.string.network_error_tips);
    }

    @Override
    public void showLoading() {
        // Skipping the call when the mask already reports LOADING_STATE keeps a repeated request
        // from showing the loading view again.
        if(!(vHelper.getErrorView().getStatus() == DataStateMaskView.STATUS.LOADING_STATE)){
            vHelper.showLoadingView();
        }
    }

    @Override
    public void hideLoading() {
        vHelper.hideLoadingView();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.toastShort(getApplicationContext(), msg);
    }

    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }
}
