/*
 * Implements the splash model by passing uid lookup and logout to the UserSingleton instance.
 */
package com.pelnerex.smartword.activity.splash.model;

import com.pelnerex.smartword.activity.splash.SplashContract;
import com.pelnerex.smartword.model.UserSingleton;

/**
 * 用途: 闪屏界面的model层
 */

public class SplashModel implements SplashContract.Model {
    private SplashStorage splashStorage;

    public SplashModel() {
        splashStorage = new SplashStorage();
    }

    @Override
    public String getUID() {
        return UserSingleton.getInstance().getUserId();
    }

    @Override
    public void logout() {
        UserSingleton.getInstance().loginOut();
    }
}
