/*
 * Supplies the login-specific hooks of PullPersonalDataTask for a LoginResult. One stores the
 * returned user in UserSingleton and logs a login record, one clears that user, and one finishes
 * the login screen with an OK result. The base class decides when each hook runs.
 */
package com.pelnerex.smartword.activity.user.login;

import com.pelnerex.core.manager.DeviceManager;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.activity.user.PullPersonalDataTask;
import com.pelnerex.smartword.deprecated.task.my.login.LoginResult;
import com.pelnerex.smartword.model.Address;
import com.pelnerex.smartword.model.UserSingleton;
import com.pelnerex.smartword.sdk.BDLocationSingleton;
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordLocalLogger;

public class PullPersonalDataForLogin extends PullPersonalDataTask<LoginResult> {

    private final LoginActivity loginActivity;

    public PullPersonalDataForLogin(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    protected void cacheUser(LoginResult result) {
        UserSingleton.getInstance().loginIn(result.getUser());
        // The address is used without a null check, so cacheUser relies on getAddress returning an
        // Address.
        final Address address = BDLocationSingleton.getAddress();
        // The user id is read after loginIn, so the log entry carries the id of the user just
        // stored.
        UserStudyRecordLocalLogger.getInstance().log("登录", UserSingleton.getInstance().getUserId(), "87",
                address.getLatitude(), address.getLongitude(),
                new DeviceManager(GSApplication.getContext()).getDeviceId());
    }

    @Override
    protected void clearCacheUser() {
        UserSingleton.getInstance().clearUser();
    }

    @Override
    protected void dealLoginResult(LoginResult result) {
        loginActivity.finishWithOK();
    }

}
