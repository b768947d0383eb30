/*
 * Gives the core HTTP layer its request headers, host and timeout, and inspects each result before
 * it reaches the caller. Header building is handed to HeaderSetHelper and host choice to HostHelp.
 * intercept first calibrates the server clock from the reply, then matches the state against four
 * codes. An expired login relaunches the login screen and exits the app, a stale activation clears
 * the stored ids, and a deprecated API or app starts an upgrade path. Three of those cases fill
 * status and reason on the returned InterceptResult; every other state gets it back as
 * createNoInterceptResult made it.
 */
package com.pelnerex.smartword.net;

import android.content.Context;
import android.text.TextUtils;

import com.pelnerex.core.net.GSHttpRequestHelper;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.InterceptResult;
import com.pelnerex.core.helper.serverclock.ServerClock;
import com.pelnerex.core.util.DS;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.activity.forceupgrade.ForceUpgradeActivity;
import com.pelnerex.smartword.activity.user.login.LoginActivity;
import com.pelnerex.smartword.base.module.devfeature.DevFeatureManager;
import com.pelnerex.smartword.model.AppActiveInfo;
import com.pelnerex.smartword.model.LoginStartParam;
import com.pelnerex.smartword.model.UserSingleton;
import com.pelnerex.smartword.util.DeprecateApp;

import java.util.Map;

/**
 * GSHttpRequestHelper 的实现：设置请求头、host、超时，并拦截特定的返回状态
 */
public class GSHttpRequestHelperImpl implements GSHttpRequestHelper {
    @Override
    public void setHeader(Map<String, String> map, String url) {
        HeaderSetHelper.getInstance().setHeader(map,url);
    }

    @Override
    public String getHost() {
        return HostHelp.getHost();
    }

    @Override
    public int getTimeOut() {
        // Zero or a negative value counts as unset.
        int timeOut = DevFeatureManager.getMockHttpTimeout();
        // 开发模式值设置 Timeout，否则默认为30000
        if(timeOut>0){
            return timeOut;
        }else{
            return 30000;
        }
    }

    @Override
    public InterceptResult intercept(HttpResult result, Context context) {
        // Every reply carries the server time in seconds; the clock keeps the first one.
        ServerClock.calibration(DS.toLong(result.getErrorTime(), 0L, true) * 1000);
        // USELESS_ACTIVE_CODE and any state not listed below return this object unchanged.
        InterceptResult interceptResult = InterceptResult.createNoInterceptResult();
        switch (result.getState()){
            case LOGOUT_CODE:
                LogUtil.e("LS_WORD", "有接口被拦截，发现当前用户登录已经过期。");
                LogUtil.e("LS_WORD", interceptResult.reason);
                interceptResult.status = result.getState();
                interceptResult.reason = "存在登录过期的网络请求";
                // No error message is passed, so reLoginIn shows no toast on this path. The
                // parameter only marks the login as expired.
                reLoginIn(context,null,getLoginParamForExpire());
                break;
            case USELESS_ACTIVE_CODE:
                // With both ids emptied, later headers take the default secret in HeaderSetHelper
                // and whatever getClientIdWithDefault returns for CID.
                cleanUselessActiveInfo(context);
                break;
            case API_DEPRECATED:
                LogUtil.e("LS_WORD","正在调用弃用接口，已拦截");
                ForceUpgradeActivity.startForceUpgradeActivity(context);
                interceptResult.status = result.getState();
                interceptResult.reason = "Api已经不能在使用，需要强制升级";
                break;
            case APP_DEPRECATED:
                LogUtil.e("LS_WORD","此App已经不能在使用，已拦截");
                deprecatedAppInNetInterupt(context);
                interceptResult.status = result.getState();
                interceptResult.reason = "App已经不能在使用，需要强制升级";
                break;
        }
        return interceptResult;
    }

    //接口请求拦截，App已被弃用
    private void deprecatedAppInNetInterupt(Context context){
        final DeprecateApp deprecateApp = new DeprecateApp(context);
        deprecateApp.deprecatedAppInNetInterupt(context);
    }

    //构建强制登陆的参数
    private LoginStartParam getLoginParamForExpire(){
        LoginStartParam loginStartParam = new LoginStartParam();
        loginStartParam.setLoginExpired(true);
        return loginStartParam;
    }

    /**
     * Starts the login screen first, then logs the user out and exits the app. It shows a toast
     * only when errorMsg is non-empty.
     */
    private void reLoginIn(Context context,String errorMsg ,LoginStartParam loginStartParam){
        LoginActivity.startActivityInLauncher(context, loginStartParam);
        LogUtil.e("LS_WORD","拦截到了登录过期的接口开始，退登、退出App、进入LoginEntracePage");
        UserSingleton.getInstance().loginOut();
        GSApplication.exitApp();
        if(!TextUtils.isEmpty(errorMsg)){
            ToastUtil.toastLong(context,errorMsg);
        }
    }

    // 是否有Session
    private boolean hasSession(){
        return UserSingleton.getInstance().isLoginIn();
    }

    /**
     * Server state codes that intercept compares with HttpResult.getState().
     */
    private static final int LOGOUT_CODE = 40002;
    private static final int USELESS_ACTIVE_CODE = 40006;
    private static final int API_DEPRECATED = 50004;
    private static final int APP_DEPRECATED = 50006;

    private void cleanUselessActiveInfo(Context context){
        AppActiveInfo.getInstance().setSecretId("");
                AppActiveInfo.getInstance().setClientId("");
    }

}
