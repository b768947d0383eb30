/*
 * Loads the user's personal details after a login, then hands the login result to the subclass.
 * pullPersonalData caches the user, replaces any running request and starts a PersonalTask that
 * reports back to this listener. On success the details and today's review count are stored before
 * dealLoginResult runs. On network or server errors the cache is cleared.
 */
package com.pelnerex.smartword.activity.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.model.UserStorage;
import com.pelnerex.smartword.task.my.info.detail.PersonalTask;
import com.pelnerex.smartword.task.my.info.detail.intermediate.PersonalResult;
import com.pelnerex.smartword.task.my.info.detail.intermediate.UserLocalStorage;

/**
 * 在登录时，拉取用户详单。
 *
 * @param <T> 登录结果
 */
public abstract class PullPersonalDataTask<T> extends BaseTaskListener<PersonalResult> {

    private ViewHelper vHelper;
    private PersonalTask personalTask;
    private T loginResult;


    /**
     * Must be called before any callback fires, since the callbacks use the ViewHelper stored
     * here.
     */
    public void pullPersonalData(ViewHelper vHelper, T result) {
        this.vHelper = vHelper;
        this.loginResult = result;
        // The user is cached before the request, so it is already in place when dealLoginResult
        // runs, and the failure paths can undo it.
        cacheUser(loginResult);

        // 取消上一次未完成的请求
        if(personalTask != null){
            personalTask.cancel();
        }
        personalTask = new PersonalTask(vHelper.getActivity(), this, null);
        personalTask.execute();
    }


    @Override
    public void onTaskStart() {

    }

    @Override
    public void onTaskCancel() {
        vHelper.hideLoadingView();
    }

    @Override
    public void onTaskComplete(@Nullable PersonalResult result, @Nullable Exception e) {
        vHelper.hideLoadingView();
    }

    @Override
    public void onNetworkBroken() {
        // The failure callbacks in this class clear the cached user.
        vHelper.hideLoadingView();
        vHelper.toast(R.string.network_error_tips);
        clearCacheUser();
    }

    @Override
    public void onReturnToastMsgErrorCode(@NonNull String msg) {
        LogUtil.d("因为拉取用户详情，造成网络失败");
        vHelper.toast("登录失败");
        clearCacheUser();
    }

    @Override
    public void onSuccessReturn(@NonNull PersonalResult result) {
        UserLocalStorage.savePersonalResultToLocal(result);
        UserStorage.Companion.saveTodayReviewRecord(result.getTodayReviewedCount());
        // Receives the login result from the most recent pullPersonalData call.
        dealLoginResult(loginResult);
    }

    protected abstract void dealLoginResult(T result);

    protected abstract void cacheUser(T result);

    protected abstract void clearCacheUser();



}
